/*
 * Holds a string ch, an int verC and a string opt, with a getter and setter for each and a
 * toString that prints all three; no validation or defaults are applied.
 */
package com.garridor.dto;

public class upgradeRule {
	private String ch;
	private int verC;
	private String opt;
	public String getCh() {
		return ch;
	}
	public void setCh(String ch) {
		this.ch = ch;
	}
	public int getVerC() {
		return verC;
	}
	public void setVerC(int verC) {
		this.verC = verC;
	}
	public String getOpt() {
		return opt;
	}
	public void setOpt(String opt) {
		this.opt = opt;
	}
	@Override
	public String toString() {
		return "upgradeRule [ch=" + ch + ", verC=" + verC + ", opt=" + opt
				+ "]";
	}
	
}
