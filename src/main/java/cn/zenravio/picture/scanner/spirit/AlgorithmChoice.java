package cn.zenravio.picture.scanner.spirit;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Every constructor sets exactly one of signatureAlgorithm and macAlgorithm, so the encoding
 * always has two elements.
 */
public class AlgorithmChoice extends ASN1Object
{
	public final AlgorithmIdentifier algorithmIdentifier;

	// at least one of these must be null.
	public final AlgorithmIdentifier signatureAlgorithm;
	public final AlgorithmIdentifier macAlgorithm;

	/**
	 * macOrSignature must be SIGNATURE_TAG or MAC_TAG. It picks the field that receives
	 * algorithmOid.
	 */
	public AlgorithmChoice(AlgorithmIdentifier algorithmIdentifier, int macOrSignature, AlgorithmIdentifier algorithmOid)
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
	public AlgorithmChoice(ASN1Sequence seq)
	{
		// must be 2 at least one is optional and is tagged.
		if (seq.size() != 2)
		{
			throw new IllegalArgumentException(
					"Sequence wrong size: One of signatureAlgorithm or macAlgorithm " + "must be present");
		}

		// first AlgorithmIdentifier
		algorithmIdentifier = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));

		// now we just read one entry.
		ASN1TaggedObject obj = ASN1TaggedObject.getInstance(seq.getObjectAt(1));
		if (obj.getTagNo() == SIGNATURE_TAG)
		{
			// Read as implicit (false) to match the tagging that toASN1Primitive writes.
			signatureAlgorithm = AlgorithmIdentifier.getInstance(obj, false);
			macAlgorithm = null;
		}
		else if (obj.getTagNo() == MAC_TAG)
		{
			signatureAlgorithm = null;
			macAlgorithm = AlgorithmIdentifier.getInstance(obj, false);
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
			return new AlgorithmChoice(ASN1Sequence.getInstance(obj));
		}

		return null;
	}

	public AlgorithmIdentifier getAlgorithm()
	{
		return algorithmIdentifier;
	}

	public AlgorithmIdentifier getMacAlgorithm()
	{
		return macAlgorithm;
	}

	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	/**
	 * Produce the sequence of the algorithm followed by the tagged signature or mac algorithm.
	 * <p>
	 * Note: Only one of signatureAlgorithm and macAlgorithm may be present
	 */
	@Override
	public ASN1Primitive toASN1Primitive()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(algorithmIdentifier);
		if (signatureAlgorithm != null)  // Signature is selected.
		{
			v.add(new DERTaggedObject(false, SIGNATURE_TAG, signatureAlgorithm));
		}

		if (macAlgorithm != null)  // mac is selected.
		{
			v.add(new DERTaggedObject(false, MAC_TAG, macAlgorithm));
		}

		return new DERSequence(v);
	}

	/**
	 * Parsing and encoding share these tag numbers, so changing one changes the encoded form.
	 */
	public static final int SIGNATURE_TAG = 1;

	public static final int MAC_TAG = 2;
}
