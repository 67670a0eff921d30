package utils;

/** One row of the language list. */
public class LanguageItem {
    public final String name;
    public final int flagRes;
    public final String code;

    public LanguageItem(String name, int flagRes, String code) {
        this.name = name;
        this.flagRes = flagRes;
        this.code = code;
    }
}
