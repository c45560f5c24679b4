package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which SDK 35 lacks, so WallpaperManager can't be shadowed there without it.
 */
public final class WallpaperDescription {
}
