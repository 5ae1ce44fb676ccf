/*
 * A plain mutable record of one sticker's box, position, rotation, text, font and colour settings,
 * with no behaviour.
 */
package app.ui;

/**
 * One text sticker as TextActivity edits it. textAlpha is the text alpha bar's progress (0..100),
 * bgAlpha the background alpha bar's progress (0..255), shadowProg the shadow radius.
 */
public class TextInfo {
    public float posX, posY;
    public int width, height;
    public String text, fontName;
    public int textColor, textAlpha, shadowColor, shadowProg, bgColor, bgAlpha;
    public float rotation;
}
