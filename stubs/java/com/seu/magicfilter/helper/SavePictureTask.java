/*
 * Stand-in for the MagicFilter library (com.seu.magicfilter), which is not served: the job handed
 * to MagicBaseView.savePicture. The project only passes it through the signature (its view
 * saves nothing), so it carries no members.
 */
package com.seu.magicfilter.helper;

public class SavePictureTask {
}
