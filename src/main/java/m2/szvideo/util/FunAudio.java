package m2.szvideo.util;

public class FunAudio {
    /**
     * The order matches the ADTS sampling-frequency index, so a position in this array is the
     * index.
     */
    private static int[] sSampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    public static int adtsGetChannelCount(byte[] adts) {
        // The channel config spans bit 0 of byte 2 and the top two bits of byte 3, so
        // adts[2]=0x01, adts[3]=0x80 gives 4+2=6. The mask after the shift drops sign extension.
        int res = ((adts[2] & 0x01) << 2) + ((adts[3] >> 6) & 0x03);
        return res;
    }

    public static int adtsGetSampleRate(byte[] adts) {
        // The index is four bits, but the table has 13 entries, so values 13 to 15 throw
        // ArrayIndexOutOfBoundsException.
        final int index = (adts[2] >> 2) & 0x0F;
        return sSampleRates[index];
    }

    public static int adtsSampleRate2index(int sampleRate) {
        for(int i=0; i<sSampleRates.length; i++) {
            if (sSampleRates[i] == sampleRate) {
                return i;
            }
        }
        // -1 means the rate is not in the table.
        return -1;
    }

    /**
     * For 44100 Hz stereo, index 4 gives csd[0]=0x12 and csd[1]=0x10.
     */
    public static byte[] genCsd0(int sampleRate, int channelCount) {
        byte csd[] = new byte[2];
        int sampleIndex = adtsSampleRate2index(sampleRate);

        // object type 2 (AAC LC) in the top 5 bits, then the high 3 bits of the sample rate index
        csd[0] = (byte)(0x10 | (sampleIndex>>1));

        // low bit of the sample rate index, then the channel count
        csd[1] = (byte)(((sampleIndex&0x01)<<7) | (channelCount<<3));

        return csd;
    }
}
