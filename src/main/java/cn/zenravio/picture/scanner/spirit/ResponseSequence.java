package cn.zenravio.picture.scanner.spirit;

/**
 * Encodes as a sequence: an optional extensions block under explicit tag 1, then the responses
 * sequence.
 */
public class ResponseSequence
	extends EncodableObject {
	public SequenceObject extensions;
	public SequenceObject responses;

	/**
	 * A one-element sequence leaves extensions null. Elements after index 1 are ignored.
	 */
	public ResponseSequence(SequenceObject objects) {

        int startAt = 0;

        // With more than one element, the first one holds the tagged extensions
        if (objects.size() > 1) {
            // This element must be a TaggedObject or the cast fails. It is read as explicit to
            // match toPrimitive.
            extensions = SequenceObject.fromTagged((TaggedObject) objects
                .getObjectAt(startAt++), true);
        }

        responses = SequenceObject
            .getInstance(objects.getObjectAt(startAt));
    }

    /**
     * Responses are required. A null extensions array leaves extensions null, so no tagged block
     * is written.
     */
    public ResponseSequence(ExtensionEntry[] extensions,
        ResponseEntry[] responses) {
        if (responses == null) {
            throw new IllegalArgumentException(
                "'response' cannot be null");
        }

        if (extensions != null) {
            EncodableVector v = new EncodableVector();
            for (int i = 0; i < extensions.length; i++) {
                v.add(extensions[i]);
            }

            this.extensions = new DefiniteSequence(v);
        }

        {
            EncodableVector v = new EncodableVector();
            for (int i = 0; i < responses.length; i++) {
                v.add(responses[i]);
            }

            this.responses = new DefiniteSequence(v);
        }
    }

    public static ResponseSequence fromObject(Object obj) {
        // Null input returns null rather than throwing.
        if (obj == null || obj instanceof ResponseSequence) {
            return (ResponseSequence) obj;
        }

        return new ResponseSequence(SequenceObject
            .getInstance(obj));
    }

    @Override
    public PrimitiveObject toPrimitive() {
        EncodableVector v = new EncodableVector();
        if (extensions != null) {
            v.add(new DefiniteTaggedObject(true, 1,
                extensions));
        }
        v.add(responses);
        return new DefiniteSequence(v);
    }

    public ExtensionEntry[] getExtensions() {
        // Returns null, not an empty array, when no extensions were present.
        if (extensions == null) {
            return null;
        }

        ExtensionEntry[] cs = new ExtensionEntry[extensions.size()];
        for (int i = 0; i != cs.length; i++) {
            cs[i] = ExtensionEntry.getInstance(extensions
                .getObjectAt(i));
        }

        return cs;
    }

    public ResponseEntry[] getResponses() {
        ResponseEntry[] vs = new ResponseEntry[responses.size()];
        for (int i = 0; i != vs.length; i++) {
            vs[i] = ResponseEntry.getInstance(responses
                .getObjectAt(i));
        }

        return vs;
    }
}
