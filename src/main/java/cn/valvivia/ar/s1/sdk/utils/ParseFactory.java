/*
 * Turns a raw USB read buffer into a typed IUsbData bean chosen by its leading bytes, and maps
 * single key codes to readable names. parse walks an else-if chain in order, creates the bean for
 * the first branch that matches and lets it read the whole array through parseUsbData. It returns
 * null for null input, for an unmatched prefix, or when the matching branch declines.
 */
package cn.valvivia.ar.s1.sdk.utils;

import cn.valvivia.ar.s1.sdk.bean.AudioVolumeData;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.LightStatusData;
import cn.valvivia.ar.s1.sdk.bean.TPEnableData;
import cn.valvivia.ar.s1.sdk.bean.TPQueryData;
import cn.valvivia.ar.s1.sdk.bean.factoy.FlagData;
import cn.valvivia.ar.s1.sdk.bean.factoy.SNData;
import cn.valvivia.ar.s1.sdk.bean.factoy.VersionData;

public class ParseFactory {

    public static IUsbData parse(byte[] data) {
        IUsbData iUsbData = null;

        // Each branch checks length before indexing, so a short array falls through to the next
        // branch instead of throwing. The 0xE4 and 0xE5 guards are written as > 2 and > 1, which
        // equal >= 3 and >= 2.
        if (data != null
                && data.length >= 3
                && data[0] == (byte) 0xE0
                && data[1] == (byte) 0x1) {
            // 音量
            iUsbData = new AudioVolumeData();
            iUsbData.parseUsbData(data);
        } else if (data != null
                && data.length >= 2
                && data[0] == (byte) 0xE1) {
            // 灯亮
            iUsbData = new LightStatusData();
            iUsbData.parseUsbData(data);
        } else if (data != null
                && data.length >= 3
                && data[0] == (byte) 0xE2
                && (data[1] == (byte) 0x2 || data[1] == (byte) 0x0)) {
            // Matching the prefix ends the chain even when the third byte is zero, so {0xE2, 0x00,
            // 0x00} returns null and never reaches another branch; the test mirrors isTpData.
            if (data[2] != 0) {
                // 有效数据
                iUsbData = new TPEnableData();
                iUsbData.parseUsbData(data);
            }
        } else  if (data != null
                && data.length >= 3
                && data[0] == (byte) 0xE2
                && data[1] == (byte) 0x1) {
            // 状态
            iUsbData = new TPQueryData();
            iUsbData.parseUsbData(data);
        } else if (data != null
                && data.length > 2
                && data[0] == (byte) 0xe4
                && data[1] == (byte) 0x1) {
            // 标志位
            iUsbData = new FlagData();
            iUsbData.parseUsbData(data);
        } else if (data != null
                && data.length > 2
                && data[0] == (byte) 0xe4
                && data[1] == (byte) 0x0) {
            // 序列号
            iUsbData = new SNData();
            iUsbData.parseUsbData(data);
        } else  if (data != null
                && data.length > 1
                && data[0] == (byte) 0xE5) {
            // 版本号
            iUsbData = new VersionData();
            iUsbData.parseUsbData(data);
        }

        return iUsbData;
    }


    /** 转换键值 */
    public static String parseKey(byte key) {
        String s;
        if (key == (byte) 0x1c) {
            s = "KEY_UP";
        } else if (key == (byte) 0x1d) {
            s = "KEY_DOWN";
        } else if (key == (byte) 0x1a) {
            s = "KEY_LEFT";
        } else if (key == (byte) 0x1b) {
            s = "KEY_RIGHT";
        } else if (key == (byte) 0x1e) {
            s = "KEY_CLICK";
        } else  {
            // An unknown code prints as a signed decimal byte followed by the current time in
            // milliseconds, so (byte) 0x90 gives "其他:-112, " plus the time, and the text changes
            // from one millisecond to the next.
            s = "其他:" +key  +", " +System.currentTimeMillis();
        }
        return s;
    }
}
