package com.ralviria.beautyplus;

/**
 * The sticker panel the editor has open.
 */
public class OptionPanel {
}
