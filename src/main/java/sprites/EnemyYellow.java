package sprites;

import ixtebex.game.ninjanano.GameView;

import sprites.weapons.WeaponEnemy;

/**
 * Shoots one WeaponEnemy at a time toward the player when the player is within 200 px and more to
 * the side than above or below. Level 1 aims the shot at the player; otherwise it flies straight.
 */
public class EnemyYellow extends Enemy {
    private int level;
    public EnemyYellow(GameView gv, int x0, int y0, byte move) {
        super(gv, x0, y0, move);
    }
    public EnemyYellow(GameView gv, int x0, int y0, byte move, int level) {
        super(gv, x0, y0, move);
        this.level = level;
    }
    @Override
    protected void initBitmap() {
        super.initBitmap();
        path = "enemy_yellow.png";
        pathDie = "enemy_yellow_die.png";
    }
    @Override
    public void update() {
        super.update();
        // Not while rising; canShoot comes back when the shot leaves the scene.
        float dx = Math.abs(x - gv.player.x);
        if (status != 1 && live > 0 && canShoot && dx < 200 && Math.abs(y - gv.player.y) < dx) {
            canShoot = false;
            direction = x > gv.player.x ? 3 : 1;
            WeaponEnemy shot = new WeaponEnemy(this);
            if (level == 1) shot.directionTo(gv.player);
        }
    }
}
