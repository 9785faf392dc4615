package garmevo.storagecalculator.POJO;

/**
 * ClassName : LanguageSelectBean
 * Description : One row of the language picker: locale code, display name and taxonomy id
 */
public class LanguageSelectBean {
    private String languageCode;
    private String languageName;
    private String languageId;

    public LanguageSelectBean(String languageCode, String languageName, String languageId) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.languageId = languageId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageId() {
        return languageId;
    }
}
