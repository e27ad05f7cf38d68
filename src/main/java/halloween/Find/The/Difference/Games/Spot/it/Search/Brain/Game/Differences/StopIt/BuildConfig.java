package halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
}
