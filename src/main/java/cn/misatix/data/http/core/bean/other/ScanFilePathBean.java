/*
 * paths reads null unless set, so check it before iterating.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * The folders the recovery scan looks in.
 */
public class ScanFilePathBean {
    private java.util.List<String> paths;

    public java.util.List<String> getPaths() {
        return paths;
    }
}
