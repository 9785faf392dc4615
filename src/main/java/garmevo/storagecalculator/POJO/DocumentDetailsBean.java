/*
 * Holds one document as nine plain strings that are filled through setters and read back through
 * getters. Nothing is parsed, checked or derived, so each field stays null until its setter runs,
 * and the date, path and link are kept exactly as given.
 */
package garmevo.storagecalculator.POJO;

/**
 * ClassName : DocumentDetailsBean
 * Description : One document returned by the documents service
 */
public class DocumentDetailsBean {
    /**
     * ResourcesTest inserts two beans with the same nid and then finds one row in document_details
     * carrying the second title, so nid is what picks out a stored row.
     */
    private String nid;
    private String title;
    private String file_type;
    private String product;
    private String category;
    private String language;
    /**
     * Kept as text, never turned into a date here, so any ordering by it compares strings.
     */
    private String created_date;
    private String file_path;
    /**
     * Set and read back unchanged; ResourcesTest checks it round-trips through document_details.
     */
    private String web_link;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getWeb_link() {
        return web_link;
    }

    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }
}
