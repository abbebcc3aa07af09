/*
 * Wraps an ASN.1 SEQUENCE of UTF8String values, built from one or many Java or DER strings or from
 * an existing sequence that is checked element by element. getInstance and fromTagged unwrap
 * generic or tagged input into that checked constructor. toASN1Primitive hands back the stored
 * sequence object itself.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.Enumeration;
import org.bouncycastle.asn1.*;

public class PkiFreeText extends ASN1Object
{
	public ASN1Sequence texts;

	/**
	 * Every element must be a DERUTF8String. An empty sequence passes and gives size 0.
	 */
	public PkiFreeText(ASN1Sequence seq)
	{
		Enumeration e = seq.getObjects();

		while (e.hasMoreElements())
		{
			// The first element that is not a DERUTF8String aborts construction, so a mixed
			// sequence is never stored.
			if (!(e.nextElement() instanceof DERUTF8String))
			{
				throw new IllegalArgumentException("attempt to insert non UTF8 STRING into PKIFreeText");
			}
		}

		this.texts = seq;
	}

	public PkiFreeText(DERUTF8String p)
	{
		texts = new DERSequence(p);
	}

	public PkiFreeText(String p)
	{
		this(new DERUTF8String(p));
	}

	public PkiFreeText(DERUTF8String[] strs)
	{
		texts = new DERSequence(strs);
	}

	public PkiFreeText(String[] strs)
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Each Java string is wrapped in its own DERUTF8String, so the sequence keeps the array's
		// order and length.
		for (int i = 0; i < strs.length; i++)
		{
			v.add(new DERUTF8String(strs[i]));
		}

		texts = new DERSequence(v);
	}

	public static PkiFreeText fromTagged(ASN1TaggedObject taggedObject, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
	}

	public static PkiFreeText getInstance(Object obj)
	{
		if (obj instanceof PkiFreeText)
		{
			return (PkiFreeText) obj;
		}
		else if (obj != null)
		{
			return new PkiFreeText(ASN1Sequence.getInstance(obj));
		}

		return null;

	}

	/**
	 * Valid offsets run from 0 to size() - 1.
	 */
	public DERUTF8String getStringAt(int offset)
	{
		return (DERUTF8String) texts.getObjectAt(offset);
	}

	public int size()
	{
		return texts.size();
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		return texts;
	}

}
