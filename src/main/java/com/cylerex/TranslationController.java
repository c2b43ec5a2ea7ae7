package com.cylerex;

/**
 * The library's default source and target language, set by its host. Each is null until the host
 * sets it, and callers then fall back to the device language.
 */
public final class TranslationController {
    private static volatile String sourceLanguage;
    private static volatile String targetLanguage;

    private TranslationController() {
    }

    public static String getSourceLanguage() {
        return sourceLanguage;
    }

    public static void setSourceLanguage(String languageTag) {
        sourceLanguage = languageTag;
    }

    public static String getTargetLanguage() {
        return targetLanguage;
    }

    public static void setTargetLanguage(String languageTag) {
        targetLanguage = languageTag;
    }
}
