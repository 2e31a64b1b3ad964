package frames;

/**
 * One recorded input change: the frame it happened on, the four inputs and the player's position.
 */
public class Frame {
    public int frameID;
    public boolean lef, rig, shoot, jump;
    public float x, y;

    public Frame(int frameID, boolean lef, boolean rig, boolean shoot, boolean jump, float x, float y) {
        this.frameID = frameID;
        this.lef = lef;
        this.rig = rig;
        this.shoot = shoot;
        this.jump = jump;
        this.x = x;
        this.y = y;
    }

    /** One byte per input: left 1 << 24, right 1 << 16, shoot 1 << 8, jump 1. */
    public int getAction() {
        return (lef ? 1 << 24 : 0) | (rig ? 1 << 16 : 0) | (shoot ? 1 << 8 : 0) | (jump ? 1 : 0);
    }
}
