package com.DorvoTro.maleficent;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
