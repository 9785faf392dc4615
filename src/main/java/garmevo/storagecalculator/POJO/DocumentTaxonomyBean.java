/*
 * Holds one taxonomy item as four plain strings: the item's own id and name (tid, item_name) and
 * its vocabulary's id and name (vid, voc_name). No field is checked or derived, and each stays
 * null until its setter runs.
 */
package garmevo.storagecalculator.POJO;

/**
 * ClassName : DocumentTaxonomyBean
 * Description : One item of the document taxonomy (a language, a product, ...) and its vocabulary
 */
public class DocumentTaxonomyBean {
    private String tid;
    private String vid;
    private String item_name;
    private String voc_name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getVoc_name() {
        return voc_name;
    }

    public void setVoc_name(String voc_name) {
        this.voc_name = voc_name;
    }
}
