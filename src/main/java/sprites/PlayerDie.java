/*
 * Plays the fall after a player death and hands control back. The constructor copies the player's
 * pose, pushes it away from the killing sprite, takes one life and reports a loss at zero. Each
 * update it falls under Player.GRAVITY, lands on tiles and drags the player's x and y along with
 * it. After resting on the ground long enough, or after dropping below y 0, it calls player.show
 * and removes itself.
 */
package sprites;

import ixtebex.game.ninjanano.GameView;

import tiles.MapGame;

public class PlayerDie extends Sprite {
    private int tdie =20;
    public PlayerDie(Player p, Sprite s) {
        super(p.gv);
        this.flipx =p.flipx;
        this.x =p.x;
        this.y =p.y;
        this.w =24;
        this.h =30;
        this.path = "player_die.png";
        this.direction = p.direction;
        gv.getLayer(GameView.PLAYER).add(this);
        gv.addToScene(this);
        this.texture();
        vy =2;
        if(s!=null) {
            if (s.x < p.x) {
                vx = 2;
            } else {
                vx = -2;
            }
        }
        wT =3;
        hT =2;
        gv.player.live--;
        if(gv.player.live<=0){
            if(flipx){
                a=-45;
            }else {
                a =45;
            }
            gv.lose();
        }
    }
    @Override
    public void update(){
        x+=vx;
        crashMoveX();
        vy+=Player.GRAVITY;
        y+=vy;
        xT =(int) (x/ MapGame.ygrid);
        yT =(int) (y/ MapGame.ygrid);
        if(vy<0){
            if(crashMapGame(xT,yT-hT/2)){
                if(flipx) {
                    a = -90;
                }else {
                    a = 90;
                }
                this.vx =0;
                this.vy =0;
                yT++;
                y = yT * MapGame.ygrid;
                // tdie starts at 20 and falls only while resting, so show runs on the 22nd resting
                // update.
                if(tdie<0){
                    gv.player.show(this);
                    this.destroy();
                }else {
                    tdie--;
                }
            }
        }else {
            if(crashMapGame(xT,yT+hT/2)){
                this.vy =0;
                yT--;
                y = yT * MapGame.ygrid;
            }
        }
        if(y<0){
            gv.player.show(this);
            this.destroy();
        }
        gv.player.x = x;
        gv.player.y = y;
    }
    @Override
    public void destroy(){
        super.destroy();
        gv.getLayer(GameView.PLAYER).remove(this);
    }
}
