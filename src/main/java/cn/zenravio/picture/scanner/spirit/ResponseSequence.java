/*
 * Holds a sequence of CertResponse values plus an optional sequence of CMPCertificate extras, and
 * converts them to and from an ASN.1 SEQUENCE. When encoded, the extras come first inside an
 * explicit [1] tag, followed by the responses. The sequence constructor reads that shape back by
 * position. The getters rebuild typed arrays from the stored sequences on every call.
 */
package cn.zenravio.picture.scanner.spirit;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CertResponse;

public class ResponseSequence
	extends ASN1Object {
	public ASN1Sequence extensions;
	public ASN1Sequence responses;

	public ResponseSequence(ASN1Sequence objects) {

        int startAt = 0;

        // With more than one element, the first one holds the tagged extensions
        if (objects.size() > 1) {
            // This element must be a ASN1TaggedObject or the cast fails. It is read as explicit to
            // match toPrimitive.
            extensions = ASN1Sequence.getInstance((ASN1TaggedObject) objects
                .getObjectAt(startAt++), true);
        }

        // startAt is 1 when a tagged element was consumed and 0 otherwise. For example, a
        // two-element input gives extensions from index 0 and responses from index 1, while a
        // one-element input gives responses from index 0 and leaves extensions null.
        responses = ASN1Sequence
            .getInstance(objects.getObjectAt(startAt));
    }

    public ResponseSequence(CMPCertificate[] extensions,
        CertResponse[] responses) {
        if (responses == null) {
            throw new IllegalArgumentException(
                "'response' cannot be null");
        }

        // A null extensions array leaves the field null, so encoding omits the tagged element; an
        // empty array still produces an empty tagged sequence.
        if (extensions != null) {
            ASN1EncodableVector v = new ASN1EncodableVector();
            for (int i = 0; i < extensions.length; i++) {
                v.add(extensions[i]);
            }

            this.extensions = new DERSequence(v);
        }

        {
            ASN1EncodableVector v = new ASN1EncodableVector();
            for (int i = 0; i < responses.length; i++) {
                v.add(responses[i]);
            }

            this.responses = new DERSequence(v);
        }
    }

    public static ResponseSequence fromObject(Object obj) {
        // null is returned unchanged, and an existing instance is returned as is.
        if (obj == null || obj instanceof ResponseSequence) {
            return (ResponseSequence) obj;
        }

        return new ResponseSequence(ASN1Sequence
            .getInstance(obj));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        if (extensions != null) {
            v.add(new DERTaggedObject(true, 1,
                extensions));
        }
        v.add(responses);
        return new DERSequence(v);
    }

    public CMPCertificate[] getExtensions() {
        if (extensions == null) {
            // Returns null, not an empty array, when no extensions were given.
            return null;
        }

        CMPCertificate[] cs = new CMPCertificate[extensions.size()];
        for (int i = 0; i != cs.length; i++) {
            cs[i] = CMPCertificate.getInstance(extensions
                .getObjectAt(i));
        }

        return cs;
    }

    public CertResponse[] getResponses() {
        CertResponse[] vs = new CertResponse[responses.size()];
        for (int i = 0; i != vs.length; i++) {
            vs[i] = CertResponse.getInstance(responses
                .getObjectAt(i));
        }

        return vs;
    }
}
