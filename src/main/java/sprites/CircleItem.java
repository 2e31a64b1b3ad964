package sprites;

/**
 * Dust puff: a particle that spreads sideways and drifts up.
 */
public class CircleItem extends Blood {

    public CircleItem(Sprite s, float x, float y, int color, int size) {
        super(s, x, y, color, size);
        vy = rd.nextFloat();
    }
}
