package cn.zenravio.picture.scanner.spirit;

public class AlgorithmWithData
	extends EncodableObject
{
	public AlgorithmId algorithm;
	public OctetStringObject data;
	
	public AlgorithmWithData(
			AlgorithmId algorithm,
			byte[] lastNonce)
	{
		this.algorithm = algorithm;
		this.data = new OctetStringObject(lastNonce);
	}

	/**
	 * No size check: only indexes 0 and 1 are read and extra elements are ignored. Element 1 must
	 * already be an OctetStringObject or the cast fails.
	 */
	public AlgorithmWithData(
		SequenceObject seq)
	{
		algorithm = AlgorithmId.getInstance(seq.getObjectAt(0));
		data = (OctetStringObject)seq.getObjectAt(1);
	}
	
	public static AlgorithmWithData fromTagged(
			TaggedObject taggedObject,
	        boolean explicit)
	{
	    return getInstance(SequenceObject.fromTagged(taggedObject, explicit));
	}
	
	public static AlgorithmWithData getInstance(
		Object  obj)
	{
		if (obj instanceof AlgorithmWithData)
		{
			return (AlgorithmWithData)obj;
		}
		else if (obj != null)
		{
			return new AlgorithmWithData(SequenceObject.getInstance(obj));
		}

		return null;
	}
	
	@Override
	public PrimitiveObject toPrimitive()
	{
		// Same order as the sequence constructor reads: algorithm first, then data.
		EncodableVector        v = new EncodableVector();
		
		v.add(algorithm);
		v.add(data);
		
		return new DefiniteSequence(v);
	}

	public AlgorithmId getAlgorithm()
	{
		return algorithm;
	}

	public OctetStringObject getData()
	{
		return data;
	}
}
