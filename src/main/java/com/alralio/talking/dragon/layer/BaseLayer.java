/*
 * Base layer giving subclasses a protected cache field; MenuLayer passes image file names to
 * cache.b.
 */
package com.alralio.talking.dragon.layer;

public class BaseLayer extends org.cocos2d.d.b{
	protected org.cocos2d.f.l cache = org.cocos2d.f.l.a();

}
