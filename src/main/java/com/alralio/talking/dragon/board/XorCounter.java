/*
 * Holds an int as the value XOR a random key from 1 to 10000, drawing a fresh key on every set.
 * encode writes "masked,key" and decodeValue XORs the two back. For example, value 9 with key 5 is
 * stored as 12, written as "12,5", and decoded as 12 ^ 5 = 9.
 */
package com.alralio.talking.dragon.board;

import java.util.Random;

public class XorCounter {

	private int key;
	private int masked;
	
	private Random random;
	
	public XorCounter(int value) {
		masked = 0;
	    random = new Random();
	    
	    this.setValue(value);
	}
	
	static public int decodeValue(String text){
		int value = 0;
		if(text != ""){
			String parts[] = text.split(",");
			int masked = Integer.parseInt(parts[0]);
			int key = Integer.parseInt(parts[1]);
			value = masked ^ key;
		}
		return value;
	}
	
	static public String encode(int value){
		XorCounter tmp = new XorCounter(value);
		String ret = "";
		ret +=  tmp.getMasked();
		ret += ",";
		ret += tmp.getKey();
		return ret;
	}
	
	public int getValue(){
		return masked ^ key;
	}
	
	public void setValue(int value){
	    masked = value;
	    key = random.nextInt(10000) + 1;
	    masked = masked ^ key;
	}

	public int getMasked() {
		return masked;
	}

	public int getKey() {
		return key;
	}
}
