/*
 * A Boss02 variant that, every 200 frames while the player is not hidden, stops and reappears 100
 * to 199 units to a random side of the player, facing them.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

public class Boss03 extends Boss02 {
	
	private int tburrowed  = 200;

	public Boss03(GameView gv, int x, int y, byte typeSprite) {
		super(gv, x, y, typeSprite);
	}

	@Override
	public void update() {
		super.update();
		if (!gv.player.hide) {
			if (tburrowed < 0) {
				tburrowed = 200;
				vx = 0;
				for (int i = 0; i < 3; i++)
					new CircleItem(this, x, y - h / 2, gv.map.titleColor0,
							rd.nextInt(2) + 1);
				if (rd.nextBoolean()) {
					x = gv.player.x + rd.nextInt(100) + 100;
				} else {
					x = gv.player.x - rd.nextInt(100) - 100;
				}
				if (x < gv.player.x)
					direction = 1;
				else
					direction = 3;
				for (int i = 0; i < 8; i++)
					new CircleItem(this, x, y - h / 2, gv.map.titleColor0,
							rd.nextInt(8) + 2);
			}
		}
		
		// The timer keeps falling while the player hides, so the jump fires as soon as they
		// reappear.
		tburrowed--;
	} 
}
