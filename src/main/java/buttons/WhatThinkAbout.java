package buttons;

import android.content.Context;
import android.graphics.Color;

/**
 * The rate prompt of the win and lose screens.
 */
public class WhatThinkAbout extends TouchToPlay {

	public WhatThinkAbout(Context ctx) {
		super(ctx);
		str = "LIKE IT? RATE THE GAME";
		pa.setTextSize(18);
		setColor(Color.BLACK);
	}
}
