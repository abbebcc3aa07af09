/*
 * Pairs an AlgorithmIdentifier with an octet string and converts the pair to and from a
 * two-element DER SEQUENCE. getInstance and fromTagged first unwrap generic or tagged ASN.1 input
 * into a sequence. toASN1Primitive writes the algorithm and then the data, the same order the
 * sequence constructor reads back.
 */
package cn.zenravio.picture.scanner.spirit;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmWithData
	extends ASN1Object
{
	public AlgorithmIdentifier algorithm;
	public DEROctetString data;
	
	public AlgorithmWithData(
			AlgorithmIdentifier algorithm,
			byte[] lastNonce)
	{
		this.algorithm = algorithm;
		// The byte array is wrapped as the octet-string element that toASN1Primitive writes
		// second.
		this.data = new DEROctetString(lastNonce);
	}

	/**
	 * No size check: only indexes 0 and 1 are read and extra elements are ignored. Element 1 must
	 * already be an DEROctetString or the cast fails.
	 */
	public AlgorithmWithData(
		ASN1Sequence seq)
	{
		algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		data = (DEROctetString)seq.getObjectAt(1);
	}
	
	public static AlgorithmWithData fromTagged(
			ASN1TaggedObject taggedObject,
	        boolean explicit)
	{
	    return getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
	}
	
	public static AlgorithmWithData getInstance(
		Object  obj)
	{
		// An existing instance is returned as is, and null input gives null rather than an
		// exception.
		if (obj instanceof AlgorithmWithData)
		{
			return (AlgorithmWithData)obj;
		}
		else if (obj != null)
		{
			return new AlgorithmWithData(ASN1Sequence.getInstance(obj));
		}

		return null;
	}
	
	@Override
	public ASN1Primitive toASN1Primitive()
	{
		ASN1EncodableVector        v = new ASN1EncodableVector();
		
		v.add(algorithm);
		v.add(data);
		
		return new DERSequence(v);
	}

	public AlgorithmIdentifier getAlgorithm()
	{
		return algorithm;
	}

	public DEROctetString getData()
	{
		return data;
	}
}
