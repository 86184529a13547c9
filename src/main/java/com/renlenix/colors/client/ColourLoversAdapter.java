/*
 * Turns one page of the ColourLovers colors API into Color objects by fetching its XML through
 * Client and mapping each color element.
 */
package com.renlenix.colors.client;

import com.renlenix.colors.pojos.Color;
import com.renlenix.colors.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class ColourLoversAdapter {
	private static final String TAG = ColourLoversAdapter.class.getSimpleName();
	private static final String BASE_URL = "http://www.colourlovers.com/api/colors?resultOffset=";

	public List<Color> getColors(int page) throws ClientException {
		// Pages are 20 results apart: page 0 requests offset 0, and page 2 requests offset 40.
		Document doc = Client.call(BASE_URL + page * 20);

		if (doc != null) {
			LogUtil.i(TAG, doc.asXML());
		}

		List<Color> colors = new ArrayList<Color>();

		// The //color XPath matches color elements at any depth in the response.
		List<Element> colorElements = doc.selectNodes("//color");
		for (Element colorElement : colorElements) {
			Color color = getColorFromElement(colorElement);

			colors.add(color);
		}
		return colors;
	}

	/**
	 * Expects title, hex, userName and rank children. The hex is stored bare and is also parsed
	 * with a leading # into a packed int. The rank must be a decimal integer, or parseInt throws.
	 */
	private Color getColorFromElement(Element colorElement) {
		Color color = new Color();

		Element titleElement = (Element) colorElement.selectSingleNode("title");
		color.setName(titleElement.getTextTrim());

		Element hexElement = (Element) colorElement.selectSingleNode("hex");
		String hex = hexElement.getTextTrim();
		color.setHex(hex);
		color.setColor(android.graphics.Color.parseColor("#" + hex));

		Element userElement = (Element) colorElement.selectSingleNode("userName");
		color.setUserName(userElement.getTextTrim());

		Element rankElement = (Element) colorElement.selectSingleNode("rank");
		color.setRank(Integer.parseInt(rankElement.getTextTrim()));

		return color;
	}
}
