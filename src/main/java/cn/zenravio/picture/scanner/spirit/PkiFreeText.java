package cn.zenravio.picture.scanner.spirit;

import java.util.Enumeration;

public class PkiFreeText extends EncodableObject
{
	public SequenceObject texts;

	/**
	 * Every element must be a Utf8StringObject. An empty sequence passes and gives size 0.
	 */
	public PkiFreeText(SequenceObject seq)
	{
		Enumeration e = seq.getObjects();

		while (e.hasMoreElements())
		{
			if (!(e.nextElement() instanceof Utf8StringObject))
			{
				throw new IllegalArgumentException("attempt to insert non UTF8 STRING into PKIFreeText");
			}
		}

		this.texts = seq;
	}

	public PkiFreeText(Utf8StringObject p)
	{
		texts = new DefiniteSequence(p);
	}

	public PkiFreeText(String p)
	{
		this(new Utf8StringObject(p));
	}

	public PkiFreeText(Utf8StringObject[] strs)
	{
		texts = new DefiniteSequence(strs);
	}

	public PkiFreeText(String[] strs)
	{
		EncodableVector v = new EncodableVector();
		for (int i = 0; i < strs.length; i++)
		{
			v.add(new Utf8StringObject(strs[i]));
		}

		texts = new DefiniteSequence(v);
	}

	public static PkiFreeText fromTagged(TaggedObject taggedObject, boolean explicit)
	{
		return getInstance(SequenceObject.fromTagged(taggedObject, explicit));
	}

	public static PkiFreeText getInstance(Object obj)
	{
		// Null returns null. Any other input that is not a PkiFreeText goes through the element
		// check.
		if (obj instanceof PkiFreeText)
		{
			return (PkiFreeText) obj;
		}
		else if (obj != null)
		{
			return new PkiFreeText(SequenceObject.getInstance(obj));
		}

		return null;

	}

	public Utf8StringObject getStringAt(int offset)
	{
		return (Utf8StringObject) texts.getObjectAt(offset);
	}

	public int size()
	{
		return texts.size();
	}

	@Override
	public PrimitiveObject toPrimitive()
	{
		// Returns the stored sequence, so the encoding matches what was parsed or built.
		return texts;
	}

}
