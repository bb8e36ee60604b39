package android.app.wallpaper;

/**
 * Stand-in for an API 36 class that Robolectric 4.18.1's WallpaperManager shadow names; without it
 * the shadow throws NoClassDefFoundError at sdk 35.
 */
public class WallpaperDescription {
}
