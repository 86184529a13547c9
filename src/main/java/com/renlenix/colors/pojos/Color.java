/*
 * A mutable record of one color's rank, name, packed color int, hex text and user name. It is
 * built empty and filled by setters, or parsed from one ":::"-separated string. Equality and hash
 * code both come from the same joined string, so they always agree.
 */
package com.renlenix.colors.pojos;

public class Color {
	private int rank;
	private String name;
	private int color;
	private String hex;
	private String userName;

	public Color() {
	}

	/**
	 * Reads the rank:::name:::color:::hex:::userName form, e.g.
	 * "1:::Black:::-16777216:::000000:::loading".
	 */
	public Color(String string) {
		// Fewer than five parts throws ArrayIndexOutOfBoundsException, and a rank or color that is
		// not a number throws NumberFormatException.
		String[] parts = string.split(":::");

		rank = Integer.parseInt(parts[0]);
		name = parts[1];
		// The color is a pixel value with alpha; e.g. A8D5BA at full alpha is 0xFFA8D5BA, read as
		// -5712454.
		color = Integer.parseInt(parts[2]);
		hex = parts[3];
		userName = parts[4];
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getHex() {
		return hex;
	}

	public void setHex(String hex) {
		this.hex = hex;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Two colors are equal when all their values are, in the form the constructor reads.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Color && values().equals(((Color) o).values());
	}

	@Override
	public int hashCode() {
		return values().hashCode();
	}

	private String values() {
		return rank + ":::" + name + ":::" + color + ":::" + hex + ":::" + userName;
	}
}
