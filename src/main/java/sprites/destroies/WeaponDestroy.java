package sprites.destroies;

import sprites.Blood;
import sprites.Sprite;

/**
 * A broken weapon: the same frame of the same image, spinning away until it vanishes.
 */
public class WeaponDestroy extends Blood {

    public WeaponDestroy(Sprite s) {
        super(s, s.x, s.y, (int) s.w, (int) s.h, s.path);
        textureU = s.textureU;
        textureV = s.textureV;
        u = s.u;
        v = s.v;
        a = s.a;
        vx = rd.nextFloat() * 2 - 1;
        vy = 2;
        va = 20;
    }
}
