/*
 * Two independent counts from scanFreeUseNum, one per feature, each 0 unless set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * Free-use counts of the recovery features.
 */
public class ScanFreeUseNumBean {
    private int recover_free_num;
    private int export_free_num;

    public int getRecover_free_num() {
        return recover_free_num;
    }

    public int getExport_free_num() {
        return export_free_num;
    }
}
