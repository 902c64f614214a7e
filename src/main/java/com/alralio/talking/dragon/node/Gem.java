package com.alralio.talking.dragon.node;

/**
 * A link-board gem: types 0..GameConfig.maxLevel-1 show that gem's frame; type -1 is an empty cell
 * and shows nothing.
 */
public class Gem extends org.cocos2d.f.j {
	private int type;

	private Gem(int type) {
		this.type = type;
		if (type >= 0)
			b(org.cocos2d.f.l.a().b(String.format("gem_%d.png", type)));
	}

	public static Gem create(int type) {
		return new Gem(type);
	}

	public static Gem createBlank() {
		return new Gem(-1);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
