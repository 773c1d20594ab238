// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// What a parser knows of the screen it is shown on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Screen density (1 for mdpi, 3 for xxhdpi, ...). */
    float getDensity();

    int getWidth();

    int getHeight();
}
