package com.google.android.play.corecommon;

/**
 * The R class contains static final ints that point to resources bundled in the apk.
 */
public final class R {
  private R() {}

  public static final class style {
    private style() {}

    public static final int Theme_PlayCore_Transparent = 2131755604;
  }

}
