/*
 * Encrypts data with the RC4 stream cipher: a key schedule permutes 256 states, and the keystream
 * generated from them is XORed with each input character. The result is returned as concatenated
 * hex digits.
 */
package com.garsadex.idtrust_module.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RC4BridgeModule extends ReactContextBaseJavaModule {
    private final String ModuleName = "RC4BridgeModule";

    private final String TAG = ModuleName;

    // Swaps the entries at indexes a and b of s.
    static void swapInt(int[] s, int a, int b) {
        int t = s[a];
        s[a] = s[b];
        s[b] = t;
    }

    /**
     * Requires len to be at most data.length and slen to be between 1 and key.length; an slen of 0
     * throws ArithmeticException in the modulo below.
     */
    public static String rc4(
            char[] data, int len, char[] key, int slen
    ) {
        int[] k = new int[256];
        int[] s = new int[256];
        int[] re = new int[len];

        // The key repeats cyclically to fill 256 slots; with slen 3, k holds key[0], key[1],
        // key[2], key[0] and so on.
        for (int i = 0; i < 256; i++) {
            k[i] = key[i % slen];
            s[i] = i;
        }

        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + k[i]) % 256;
            swapInt(s, i, j);
        }

        // i is advanced before it is used, so the first output byte swaps s[1] rather than s[0].
        for (int m = 0, i = 0, j = 0; m < len; m++) {
            i = (i + 1) % 256;
            j = (j + s[i]) % 256;

            swapInt(s, i, j);
            int ss = s[i];
            ss += s[j];
            ss %= 256;
            re[m] = (data[m] ^ s[ss]);
        }

        StringBuilder hb = new StringBuilder();
        for (int i = 0; i < re.length; i++)
        {
            // Hex digits are not zero-padded: 5 gives "5" while 200 gives "c8", so the output
            // length varies with the data.
            hb.append(Integer.toHexString(re[i]));
        }

        return hb.toString();
    }

    public RC4BridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return ModuleName;
    }
}
