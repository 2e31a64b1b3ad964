package fps;

/**
 * Counts the frames of the current second.
 */
public class FPSCounter {
    private long start = System.currentTimeMillis();
    private int frames;

    public void logFrame() {
        frames++;
        if (System.currentTimeMillis() - start >= 1000) {
            start = System.currentTimeMillis();
            frames = 0;
        }
    }
}
