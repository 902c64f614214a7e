/*
 * The two video states MenuLayer.toggleVideo switches between; vediostop is the starting state.
 */
package com.alralio.talking.dragon.layer;

public enum VideoState{
	vedioing,
	vediostop
}
