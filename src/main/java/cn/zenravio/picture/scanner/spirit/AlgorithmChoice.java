package cn.zenravio.picture.scanner.spirit;

/**
 * Every constructor sets exactly one of signatureAlgorithm and macAlgorithm, so the encoding
 * always has two elements.
 */
public class AlgorithmChoice extends EncodableObject
{
	public final AlgorithmId algorithmIdentifier;

	// at least one of these must be null.
	public final AlgorithmId signatureAlgorithm;
	public final AlgorithmId macAlgorithm;

	/**
	 * macOrSignature must be SIGNATURE_TAG or MAC_TAG. It picks the field that receives
	 * algorithmOid.
	 */
	public AlgorithmChoice(AlgorithmId algorithmIdentifier, int macOrSignature, AlgorithmId algorithmOid)
	{
		if ((null == algorithmIdentifier) || (null == algorithmOid))
		{
			throw new NullPointerException("AlgorithmIdentifiers cannot be null");
		}

		this.algorithmIdentifier = algorithmIdentifier;
		if (SIGNATURE_TAG == macOrSignature)
		{
			this.signatureAlgorithm = algorithmOid;
			this.macAlgorithm = null;
		}
		else if (MAC_TAG == macOrSignature)
		{
			this.signatureAlgorithm = null;
			this.macAlgorithm = algorithmOid;
		}
		else
		{
			throw new IllegalArgumentException("Unknown type: " + macOrSignature);
		}
	}

	/**
	 * Requires exactly two elements: the algorithm, then one implicitly tagged choice.
	 */
	public AlgorithmChoice(SequenceObject seq)
	{
		// must be 2 at least one is optional and is tagged.
		if (seq.size() != 2)
		{
			throw new IllegalArgumentException(
					"Sequence wrong size: One of signatureAlgorithm or macAlgorithm " + "must be present");
		}

		// first AlgorithmIdentifier
		algorithmIdentifier = AlgorithmId.getInstance(seq.getObjectAt(0));

		// now we just read one entry.
		TaggedObject obj = TaggedObject.getInstance(seq.getObjectAt(1));
		if (obj.getTagNo() == SIGNATURE_TAG)
		{
			// Read as implicit (false) to match the tagging that toPrimitive writes.
			signatureAlgorithm = AlgorithmId.fromTagged(obj, false);
			macAlgorithm = null;
		}
		else if (obj.getTagNo() == MAC_TAG)
		{
			signatureAlgorithm = null;
			macAlgorithm = AlgorithmId.fromTagged(obj, false);
		}
		else
		{
			throw new IllegalArgumentException("Unknown tag found: " + obj.getTagNo());
		}
	}

	/**
	 * Get an instance of AlgorithmChoice from an object.
	 *
	 * @param obj input object.
	 * @return an AlgorithmChoice instance.
	 */
	public static AlgorithmChoice fromObject(Object obj)
	{
		// Null returns null.
		if (obj instanceof AlgorithmChoice)
		{
			return (AlgorithmChoice) obj;
		}
		else if (obj != null)
		{
			return new AlgorithmChoice(SequenceObject.getInstance(obj));
		}

		return null;
	}

	public AlgorithmId getAlgorithm()
	{
		return algorithmIdentifier;
	}

	public AlgorithmId getMacAlgorithm()
	{
		return macAlgorithm;
	}

	public AlgorithmId getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	/**
	 * Produce the sequence of the algorithm followed by the tagged signature or mac algorithm.
	 * <p>
	 * Note: Only one of signatureAlgorithm and macAlgorithm may be present
	 */
	@Override
	public PrimitiveObject toPrimitive()
	{
		EncodableVector v = new EncodableVector();
		v.add(algorithmIdentifier);
		if (signatureAlgorithm != null)  // Signature is selected.
		{
			v.add(new DefiniteTaggedObject(false, SIGNATURE_TAG, signatureAlgorithm));
		}

		if (macAlgorithm != null)  // mac is selected.
		{
			v.add(new DefiniteTaggedObject(false, MAC_TAG, macAlgorithm));
		}

		return new DefiniteSequence(v);
	}

	/**
	 * Parsing and encoding share these tag numbers, so changing one changes the encoded form.
	 */
	public static final int SIGNATURE_TAG = 1;

	public static final int MAC_TAG = 2;
}
