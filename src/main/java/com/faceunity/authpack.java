/*
 * Rebuilds a fixed 1253-byte array at run time from a chain of 32-bit SHA-1 checks. sha1_32 hashes
 * a whole buffer and keeps the first four digest bytes as an int. recoverKeyBytes fills its buffer
 * one position at a time, from index 0 up to 1252, trying each value in a short range and stopping
 * at the first whose hashed buffer gives a hard-coded check value. Every check covers the full
 * array, so each position depends on all earlier ones being settled first, and the loops only work
 * in exactly this order. No state is shared between calls: each call allocates a new buffer and a
 * new digest object.
 */
package com.faceunity;

import java.security.MessageDigest;

/**
 * Holds only static methods and no fields, so nothing here needs an instance and nothing carries
 * over from one call to the next.
 */
public class authpack {
    // Returns the first four bytes of the SHA-1 digest as a big-endian int.
    public static int sha1_32(byte[] key) {
        // Every failure inside this block, including an unknown algorithm name or a null argument
        // reaching digest, is caught by the broad handler below and turned into the value 0
        // instead of an exception.
        try {
            // A new MessageDigest is created on every call, so concurrent or repeated calls never
            // share digest state and no reset is needed between them; the cost is a provider
            // lookup per call, which recoverKeyBytes pays once for every candidate it tries.
            MessageDigest alga = MessageDigest.getInstance("SHA1");
            // The digest covers the whole array, not only the part a caller has filled, so with
            // the 1253-byte buffer used by recoverKeyBytes each call hashes all 1253 bytes, which
            // SHA-1 pads to 20 blocks of 64 bytes (1253 plus 9 bytes of padding and length is
            // 1262, rounded up to 1280).
            byte[] key_sha1 = alga.digest(key);

            // Each byte is masked with 0xff before shifting so that a negative byte does not
            // sign-extend into the higher bits; because the four masked fields never overlap,
            // adding them gives the same result as OR-ing them. Example: digest bytes 0x12, 0x34,
            // 0x56, 0x78 give 0x12000000 + 0x340000 + 0x5600 + 0x78 = 0x12345678. A first byte of
            // 0x80 or more sets the sign bit, which is why many of the check values compared
            // against this result are negative.
            return ((key_sha1[0] & 0xff) << 24) + ((key_sha1[1] & 0xff) << 16) + ((key_sha1[2] & 0xff) << 8) + ((key_sha1[3] & 0xff << 0));
        } catch (Exception uee) {
            // A failed digest yields 0, so in recoverKeyBytes a loop would only stop early if its
            // check value were 0; otherwise it runs through its whole range and leaves the last
            // candidate in place.
            return 0;
        }
    }

    // Rebuilds the key byte by byte: each byte is searched in a small range until the
    // digest of the buffer so far matches the stored check value.
    public static byte[] recoverKeyBytes() {
        // Java zero-fills the new array, and that matters for every check below: when position k
        // is searched, positions k+1 to 1252 are still zero, so each check value was computed over
        // the settled prefix followed by zeros. The length 1253 is part of every hash as well, so
        // changing it would make every check fail.
        byte[] key = new byte[1253];

        // First search: positions 1 to 1252 are all still zero, so only key[0] varies across the
        // nine candidates 76 to 84. The first candidate whose digest prefix equals the constant
        // stays in place; break leaves only this loop, and the next position is searched
        // regardless of whether a match was found.
        for (int i = 76; i < 85; ++i) {
            key[0] = (byte) i;
            // Only 32 of the 160 digest bits are compared, so any candidate whose first four
            // digest bytes happen to equal the constant also ends the search; the candidates are
            // tried in ascending order and the first such one wins.
            if (sha1_32(key) == -983880189) {
                break;
            }
        }

        // This search is only valid once key[0] holds the value found above, since that byte is
        // part of every hash computed here. The twenty candidates -120 to -101 are, read as
        // unsigned bytes, 136 to 155, because the cast stores i modulo 256.
        for (int i = -120; i < -100; ++i) {
            key[1] = (byte) i;
            if (sha1_32(key) == 31062338) {
                break;
            }
        }

        // Seventeen candidates, 66 to 82, each tried against a buffer whose first two bytes are
        // already fixed; if none matches, key[2] is left at 82, the last value assigned, and no
        // error is raised.
        for (int i = 66; i < 83; ++i) {
            key[2] = (byte) i;
            if (sha1_32(key) == -1362627000) {
                break;
            }
        }

        // The range -2 to 13 includes 0, the value this position held before the loop, so one of
        // the sixteen candidates reproduces the buffer exactly as it stood after key[2] was
        // settled.
        for (int i = -2; i < 14; ++i) {
            key[3] = (byte) i;
            if (sha1_32(key) == 1532578606) {
                break;
            }
        }

        // Thirty-one candidates, 46 to 76, one of the wider ranges; in the worst case this
        // position alone costs 31 digests of the full 1253-byte buffer.
        for (int i = 46; i < 77; ++i) {
            key[4] = (byte) i;
            if (sha1_32(key) == -1926499800) {
                break;
            }
        }

        // Nineteen candidates, 30 to 48; the loop variable is an int and the cast to byte is exact
        // here because every candidate lies within -128 to 127.
        for (int i = 30; i < 49; ++i) {
            key[5] = (byte) i;
            if (sha1_32(key) == -809046171) {
                break;
            }
        }

        // The range starts at -128, the lowest byte value, and covers nine candidates up to -120
        // (unsigned 128 to 136); since no i falls outside the byte range, no cast wraps around.
        for (int i = -128; i < -119; ++i) {
            key[6] = (byte) i;
            if (sha1_32(key) == 1470591699) {
                break;
            }
        }

        // Sixteen candidates, -78 to -63, which the cast stores as unsigned 178 to 193; the check
        // constant is positive, meaning the matching buffer's first digest byte is below 0x80.
        for (int i = -78; i < -62; ++i) {
            key[7] = (byte) i;
            if (sha1_32(key) == 1088857631) {
                break;
            }
        }

        // Eighteen candidates, -17 up to 0; the last one restores the zero the position held
        // before, so if nothing earlier matches the buffer ends up as it was before this loop ran.
        for (int i = -17; i < 1; ++i) {
            key[8] = (byte) i;
            if (sha1_32(key) == -1581194528) {
                break;
            }
        }

        // Fifteen candidates, -56 to -42; the order of the loops cannot be swapped, because this
        // check was computed with key[0] to key[8] already holding their settled values and
        // key[10] onward still zero.
        for (int i = -56; i < -41; ++i) {
            key[9] = (byte) i;
            if (sha1_32(key) == 515229071) {
                break;
            }
        }

        // Only six candidates, 58 to 63, so this position costs at most six digests.
        for (int i = 58; i < 64; ++i) {
            key[10] = (byte) i;
            if (sha1_32(key) == 1686164996) {
                break;
            }
        }

        // Fifteen candidates, -80 to -66, unsigned 176 to 190.
        for (int i = -80; i < -65; ++i) {
            key[11] = (byte) i;
            if (sha1_32(key) == -1146861109) {
                break;
            }
        }

        // Twenty-six candidates, -108 to -83; the wider the range, the more full-buffer digests a
        // miss costs, here up to 26.
        for (int i = -108; i < -82; ++i) {
            key[12] = (byte) i;
            if (sha1_32(key) == 636017954) {
                break;
            }
        }

        // Eight candidates, -59 to -52; a negative check constant here means the matching digest
        // starts with a byte of 0x80 or above, since sha1_32 puts that byte in the sign position.
        for (int i = -59; i < -51; ++i) {
            key[13] = (byte) i;
            if (sha1_32(key) == 1959070404) {
                break;
            }
        }

        // Ten candidates, 117 to 126; the exclusive bound of 127 means the largest byte value is
        // not among them.
        for (int i = 117; i < 127; ++i) {
            key[14] = (byte) i;
            if (sha1_32(key) == 405703285) {
                break;
            }
        }

        // Fourteen candidates, 52 to 65, searched with positions 0 to 14 fixed and the remaining
        // 1237 bytes still zero.
        for (int i = 52; i < 66; ++i) {
            key[15] = (byte) i;
            if (sha1_32(key) == 508224903) {
                break;
            }
        }

        // Twenty-five candidates, -7 to 17, spanning zero, so the first seven tries are negative
        // bytes and the eighth restores the zero this position started with.
        for (int i = -7; i < 18; ++i) {
            key[16] = (byte) i;
            if (sha1_32(key) == -242989095) {
                break;
            }
        }

        // Fourteen candidates, -123 to -110, unsigned 133 to 146.
        for (int i = -123; i < -109; ++i) {
            key[17] = (byte) i;
            if (sha1_32(key) == -706927661) {
                break;
            }
        }

        // Seven candidates, -58 to -52.
        for (int i = -58; i < -51; ++i) {
            key[18] = (byte) i;
            if (sha1_32(key) == -1120090993) {
                break;
            }
        }

        // Twenty-two candidates, -126 to -105.
        for (int i = -126; i < -104; ++i) {
            key[19] = (byte) i;
            if (sha1_32(key) == -1141355344) {
                break;
            }
        }

        // Seventeen candidates, -71 to -55; if none matches, key[20] keeps -55 and every later
        // search runs against that value, so one failed position silently breaks all the checks
        // after it.
        for (int i = -71; i < -54; ++i) {
            key[20] = (byte) i;
            if (sha1_32(key) == 900593063) {
                break;
            }
        }

        // Sixteen candidates, -48 to -33; this check constant is reused unchanged by the next
        // loop.
        for (int i = -48; i < -32; ++i) {
            key[21] = (byte) i;
            if (sha1_32(key) == -318817774) {
                break;
            }
        }

        // This loop's check value equals the previous one. At i = 0 the buffer is byte for byte
        // what the previous loop hashed when it matched, because key[22] was already zero, so that
        // digest repeats and the loop stops on its first try, leaving key[22] at 0 whenever
        // key[21] was found.
        for (int i = 0; i < 5; ++i) {
            key[22] = (byte) i;
            if (sha1_32(key) == -318817774) {
                break;
            }
        }

        // Only three candidates, 11 to 13.
        for (int i = 11; i < 14; ++i) {
            key[23] = (byte) i;
            if (sha1_32(key) == 1898010709) {
                break;
            }
        }

        // Thirty candidates, -89 to -60, one of the widest ranges in the method.
        for (int i = -89; i < -59; ++i) {
            key[24] = (byte) i;
            if (sha1_32(key) == 439344471) {
                break;
            }
        }

        // Seven candidates, 28 to 34.
        for (int i = 28; i < 35; ++i) {
            key[25] = (byte) i;
            if (sha1_32(key) == 1124269726) {
                break;
            }
        }

        // Twenty-six candidates, 31 to 56.
        for (int i = 31; i < 57; ++i) {
            key[26] = (byte) i;
            if (sha1_32(key) == -998842097) {
                break;
            }
        }

        // Thirteen candidates, -126 to -114.
        for (int i = -126; i < -113; ++i) {
            key[27] = (byte) i;
            if (sha1_32(key) == -1997711906) {
                break;
            }
        }

        // Seventeen candidates, -82 to -66, unsigned 174 to 190.
        for (int i = -82; i < -65; ++i) {
            key[28] = (byte) i;
            if (sha1_32(key) == 1264246903) {
                break;
            }
        }

        // Six candidates, -79 to -74.
        for (int i = -79; i < -73; ++i) {
            key[29] = (byte) i;
            if (sha1_32(key) == 898640245) {
                break;
            }
        }

        // Thirteen candidates, 75 to 87, searched with the first thirty positions fixed.
        for (int i = 75; i < 88; ++i) {
            key[30] = (byte) i;
            if (sha1_32(key) == 451900090) {
                break;
            }
        }

        // Sixteen candidates, -119 to -104.
        for (int i = -119; i < -103; ++i) {
            key[31] = (byte) i;
            if (sha1_32(key) == 1431967395) {
                break;
            }
        }

        // Ten candidates, 86 to 95.
        for (int i = 86; i < 96; ++i) {
            key[32] = (byte) i;
            if (sha1_32(key) == 1543147968) {
                break;
            }
        }

        // Twenty candidates, 22 to 41.
        for (int i = 22; i < 42; ++i) {
            key[33] = (byte) i;
            if (sha1_32(key) == 1012141684) {
                break;
            }
        }

        // Eleven candidates, -21 to -11.
        for (int i = -21; i < -10; ++i) {
            key[34] = (byte) i;
            if (sha1_32(key) == -1443163993) {
                break;
            }
        }

        // Fourteen candidates, -94 to -81, unsigned 162 to 175.
        for (int i = -94; i < -80; ++i) {
            key[35] = (byte) i;
            if (sha1_32(key) == -2096648669) {
                break;
            }
        }

        // Eleven candidates, -96 to -86.
        for (int i = -96; i < -85; ++i) {
            key[36] = (byte) i;
            if (sha1_32(key) == 457954464) {
                break;
            }
        }

        // Seventeen candidates, -68 to -52.
        for (int i = -68; i < -51; ++i) {
            key[37] = (byte) i;
            if (sha1_32(key) == 462205228) {
                break;
            }
        }

        // Twelve candidates, 95 to 106.
        for (int i = 95; i < 107; ++i) {
            key[38] = (byte) i;
            if (sha1_32(key) == 968404369) {
                break;
            }
        }

        for (int i = -86; i < -79; ++i) {
            key[39] = (byte) i;
            if (sha1_32(key) == 1027542043) {
                break;
            }
        }

        // Sixteen candidates, 85 to 100; reaching this point has already taken at least one digest
        // for every one of the 40 earlier positions, and at most the sum of all their range sizes.
        for (int i = 85; i < 101; ++i) {
            key[40] = (byte) i;
            if (sha1_32(key) == 1780476143) {
                break;
            }
        }

        // Eight candidates, -37 to -30.
        for (int i = -37; i < -29; ++i) {
            key[41] = (byte) i;
            if (sha1_32(key) == -1094707415) {
                break;
            }
        }

        // Twelve candidates, 31 to 42.
        for (int i = 31; i < 43; ++i) {
            key[42] = (byte) i;
            if (sha1_32(key) == 2099033610) {
                break;
            }
        }

        // Twenty-eight candidates, 82 to 109.
        for (int i = 82; i < 110; ++i) {
            key[43] = (byte) i;
            if (sha1_32(key) == 1874946775) {
                break;
            }
        }

        for (int i = -77; i < -64; ++i) {
            key[44] = (byte) i;
            if (sha1_32(key) == -1447421316) {
                break;
            }
        }

        // Ten candidates, 106 to 115.
        for (int i = 106; i < 116; ++i) {
            key[45] = (byte) i;
            if (sha1_32(key) == 1109093814) {
                break;
            }
        }

        for (int i = -46; i < -33; ++i) {
            key[46] = (byte) i;
            if (sha1_32(key) == 932135616) {
                break;
            }
        }

        // Twenty-one candidates, 27 to 47.
        for (int i = 27; i < 48; ++i) {
            key[47] = (byte) i;
            if (sha1_32(key) == 370663934) {
                break;
            }
        }

        for (int i = -71; i < -64; ++i) {
            key[48] = (byte) i;
            if (sha1_32(key) == -1593370373) {
                break;
            }
        }

        for (int i = -88; i < -60; ++i) {
            key[49] = (byte) i;
            if (sha1_32(key) == 770223999) {
                break;
            }
        }

        // Seven candidates starting at -128, the lowest byte value, through -122, unsigned 128 to
        // 134.
        for (int i = -128; i < -121; ++i) {
            key[50] = (byte) i;
            if (sha1_32(key) == 289255604) {
                break;
            }
        }

        // Twelve candidates, 104 to 115.
        for (int i = 104; i < 116; ++i) {
            key[51] = (byte) i;
            if (sha1_32(key) == -2001392684) {
                break;
            }
        }

        // Thirteen candidates, 115 up to 127, the largest value a byte holds; the bound of 128
        // stops the loop before any cast would wrap to -128.
        for (int i = 115; i < 128; ++i) {
            key[52] = (byte) i;
            if (sha1_32(key) == -982916317) {
                break;
            }
        }

        for (int i = -84; i < -69; ++i) {
            key[53] = (byte) i;
            if (sha1_32(key) == -280499602) {
                break;
            }
        }

        // Nine candidates, 23 to 31.
        for (int i = 23; i < 32; ++i) {
            key[54] = (byte) i;
            if (sha1_32(key) == 2117571832) {
                break;
            }
        }

        // Sixteen candidates, 4 to 19.
        for (int i = 4; i < 20; ++i) {
            key[55] = (byte) i;
            if (sha1_32(key) == 1429300732) {
                break;
            }
        }

        // Twenty-one candidates, 107 to 127, again ending at the top of the byte range.
        for (int i = 107; i < 128; ++i) {
            key[56] = (byte) i;
            if (sha1_32(key) == -1567508557) {
                break;
            }
        }

        for (int i = 98; i < 113; ++i) {
            key[57] = (byte) i;
            if (sha1_32(key) == 1330486266) {
                break;
            }
        }

        // Eighteen candidates, -55 to -38.
        for (int i = -55; i < -37; ++i) {
            key[58] = (byte) i;
            if (sha1_32(key) == -1575133026) {
                break;
            }
        }

        for (int i = -118; i < -93; ++i) {
            key[59] = (byte) i;
            if (sha1_32(key) == -619024159) {
                break;
            }
        }

        // Six candidates, 114 to 119.
        for (int i = 114; i < 120; ++i) {
            key[60] = (byte) i;
            if (sha1_32(key) == 1216561206) {
                break;
            }
        }

        for (int i = -123; i < -110; ++i) {
            key[61] = (byte) i;
            if (sha1_32(key) == 848625368) {
                break;
            }
        }

        // Eighteen candidates, 49 to 66.
        for (int i = 49; i < 67; ++i) {
            key[62] = (byte) i;
            if (sha1_32(key) == 1666918243) {
                break;
            }
        }

        for (int i = -117; i < -103; ++i) {
            key[63] = (byte) i;
            if (sha1_32(key) == 968749536) {
                break;
            }
        }

        // Nine candidates, -128 to -120.
        for (int i = -128; i < -119; ++i) {
            key[64] = (byte) i;
            if (sha1_32(key) == -930481716) {
                break;
            }
        }

        // Twelve candidates, -117 to -106, unsigned 139 to 150.
        for (int i = -117; i < -105; ++i) {
            key[65] = (byte) i;
            if (sha1_32(key) == 720560696) {
                break;
            }
        }

        for (int i = -93; i < -73; ++i) {
            key[66] = (byte) i;
            if (sha1_32(key) == -181757851) {
                break;
            }
        }

        // Twenty-two candidates, 94 to 115.
        for (int i = 94; i < 116; ++i) {
            key[67] = (byte) i;
            if (sha1_32(key) == 849070006) {
                break;
            }
        }

        for (int i = -24; i < -12; ++i) {
            key[68] = (byte) i;
            if (sha1_32(key) == -1902919623) {
                break;
            }
        }

        // Three candidates, 87 to 89.
        for (int i = 87; i < 90; ++i) {
            key[69] = (byte) i;
            if (sha1_32(key) == 403665539) {
                break;
            }
        }

        // Seventeen candidates, -63 to -47.
        for (int i = -63; i < -46; ++i) {
            key[70] = (byte) i;
            if (sha1_32(key) == 254809143) {
                break;
            }
        }

        // Six candidates, 65 to 70.
        for (int i = 65; i < 71; ++i) {
            key[71] = (byte) i;
            if (sha1_32(key) == -1151022868) {
                break;
            }
        }

        for (int i = -96; i < -80; ++i) {
            key[72] = (byte) i;
            if (sha1_32(key) == -473397533) {
                break;
            }
        }

        for (int i = 98; i < 114; ++i) {
            key[73] = (byte) i;
            if (sha1_32(key) == -1834455574) {
                break;
            }
        }

        for (int i = 61; i < 82; ++i) {
            key[74] = (byte) i;
            if (sha1_32(key) == -1641963013) {
                break;
            }
        }

        // Twenty-seven candidates, 78 to 104; at 27 full-buffer digests in the worst case, one of
        // the costlier positions.
        for (int i = 78; i < 105; ++i) {
            key[75] = (byte) i;
            if (sha1_32(key) == 1176309201) {
                break;
            }
        }

        // Ten candidates, -5 to 4, crossing zero at the sixth try.
        for (int i = -5; i < 5; ++i) {
            key[76] = (byte) i;
            if (sha1_32(key) == -1333497641) {
                break;
            }
        }

        for (int i = -82; i < -61; ++i) {
            key[77] = (byte) i;
            if (sha1_32(key) == 692814919) {
                break;
            }
        }

        for (int i = -10; i < 21; ++i) {
            key[78] = (byte) i;
            if (sha1_32(key) == 1214115863) {
                break;
            }
        }

        // Seven candidates, 58 to 64.
        for (int i = 58; i < 65; ++i) {
            key[79] = (byte) i;
            if (sha1_32(key) == -1360951982) {
                break;
            }
        }

        // Six candidates, -62 to -57, unsigned 194 to 199.
        for (int i = -62; i < -56; ++i) {
            key[80] = (byte) i;
            if (sha1_32(key) == -1171460576) {
                break;
            }
        }

        for (int i = 34; i < 42; ++i) {
            key[81] = (byte) i;
            if (sha1_32(key) == -1444099628) {
                break;
            }
        }

        // Seven candidates, 121 to 127.
        for (int i = 121; i < 128; ++i) {
            key[82] = (byte) i;
            if (sha1_32(key) == -168087949) {
                break;
            }
        }

        for (int i = -116; i < -110; ++i) {
            key[83] = (byte) i;
            if (sha1_32(key) == 1349431244) {
                break;
            }
        }

        // Seventeen candidates, 111 to 127.
        for (int i = 111; i < 128; ++i) {
            key[84] = (byte) i;
            if (sha1_32(key) == 1463871678) {
                break;
            }
        }

        // Twelve candidates, -79 to -68.
        for (int i = -79; i < -67; ++i) {
            key[85] = (byte) i;
            if (sha1_32(key) == 49538056) {
                break;
            }
        }

        // Twenty-eight candidates, 83 to 110.
        for (int i = 83; i < 111; ++i) {
            key[86] = (byte) i;
            if (sha1_32(key) == 1129820756) {
                break;
            }
        }

        for (int i = -39; i < -19; ++i) {
            key[87] = (byte) i;
            if (sha1_32(key) == -613959416) {
                break;
            }
        }

        for (int i = -90; i < -73; ++i) {
            key[88] = (byte) i;
            if (sha1_32(key) == -89354673) {
                break;
            }
        }

        for (int i = 73; i < 91; ++i) {
            key[89] = (byte) i;
            if (sha1_32(key) == -2093326601) {
                break;
            }
        }

        // Sixteen candidates, 55 to 70.
        for (int i = 55; i < 71; ++i) {
            key[90] = (byte) i;
            if (sha1_32(key) == 1426198026) {
                break;
            }
        }

        for (int i = 61; i < 79; ++i) {
            key[91] = (byte) i;
            if (sha1_32(key) == -252514582) {
                break;
            }
        }

        // Four candidates, 8 to 11.
        for (int i = 8; i < 12; ++i) {
            key[92] = (byte) i;
            if (sha1_32(key) == 845473209) {
                break;
            }
        }

        // Twenty-two candidates, -1 to 20; zero is the second try here, so a match on the
        // untouched value is found after two digests.
        for (int i = -1; i < 21; ++i) {
            key[93] = (byte) i;
            if (sha1_32(key) == 12987684) {
                break;
            }
        }

        for (int i = 99; i < 123; ++i) {
            key[94] = (byte) i;
            if (sha1_32(key) == 1681884367) {
                break;
            }
        }

        // Sixteen candidates, 93 to 108.
        for (int i = 93; i < 109; ++i) {
            key[95] = (byte) i;
            if (sha1_32(key) == -1309302618) {
                break;
            }
        }

        for (int i = -70; i < -56; ++i) {
            key[96] = (byte) i;
            if (sha1_32(key) == -1506021118) {
                break;
            }
        }

        for (int i = -85; i < -62; ++i) {
            key[97] = (byte) i;
            if (sha1_32(key) == -680105793) {
                break;
            }
        }

        for (int i = -93; i < -68; ++i) {
            key[98] = (byte) i;
            if (sha1_32(key) == -1008866904) {
                break;
            }
        }

        // The range holds the single value 27, so key[99] is set to 27 whether or not the check
        // passes; the comparison can only decide whether break runs, and with one candidate the
        // loop ends after this try either way.
        for (int i = 27; i < 28; ++i) {
            key[99] = (byte) i;
            if (sha1_32(key) == -1881055859) {
                break;
            }
        }

        // Two candidates, 99 and 100; if the first fails the check the second is assigned and kept
        // regardless of its own result.
        for (int i = 99; i < 101; ++i) {
            key[100] = (byte) i;
            if (sha1_32(key) == -76309103) {
                break;
            }
        }

        // Eleven candidates, -44 to -34.
        for (int i = -44; i < -33; ++i) {
            key[101] = (byte) i;
            if (sha1_32(key) == 665518646) {
                break;
            }
        }

        for (int i = -52; i < -47; ++i) {
            key[102] = (byte) i;
            if (sha1_32(key) == 1723891419) {
                break;
            }
        }

        // Twelve candidates, 27 to 38.
        for (int i = 27; i < 39; ++i) {
            key[103] = (byte) i;
            if (sha1_32(key) == 1188757104) {
                break;
            }
        }

        for (int i = -110; i < -90; ++i) {
            key[104] = (byte) i;
            if (sha1_32(key) == 25277385) {
                break;
            }
        }

        // Eighteen candidates, 68 to 85.
        for (int i = 68; i < 86; ++i) {
            key[105] = (byte) i;
            if (sha1_32(key) == 1466327410) {
                break;
            }
        }

        for (int i = 102; i < 128; ++i) {
            key[106] = (byte) i;
            if (sha1_32(key) == 582073830) {
                break;
            }
        }

        // Twenty-one candidates, 61 to 81.
        for (int i = 61; i < 82; ++i) {
            key[107] = (byte) i;
            if (sha1_32(key) == -434107917) {
                break;
            }
        }

        for (int i = 67; i < 79; ++i) {
            key[108] = (byte) i;
            if (sha1_32(key) == 477511165) {
                break;
            }
        }

        // Five candidates, -56 to -52.
        for (int i = -56; i < -51; ++i) {
            key[109] = (byte) i;
            if (sha1_32(key) == -584156724) {
                break;
            }
        }

        // Twenty-seven candidates, 2 to 28.
        for (int i = 2; i < 29; ++i) {
            key[110] = (byte) i;
            if (sha1_32(key) == -533401106) {
                break;
            }
        }

        for (int i = -89; i < -72; ++i) {
            key[111] = (byte) i;
            if (sha1_32(key) == 984241442) {
                break;
            }
        }

        // Fifteen candidates, 113 to 127.
        for (int i = 113; i < 128; ++i) {
            key[112] = (byte) i;
            if (sha1_32(key) == -1279544383) {
                break;
            }
        }

        // Five candidates, 32 to 36.
        for (int i = 32; i < 37; ++i) {
            key[113] = (byte) i;
            if (sha1_32(key) == -884079636) {
                break;
            }
        }

        for (int i = 32; i < 57; ++i) {
            key[114] = (byte) i;
            if (sha1_32(key) == 54257456) {
                break;
            }
        }

        // Seventeen candidates, 43 to 59.
        for (int i = 43; i < 60; ++i) {
            key[115] = (byte) i;
            if (sha1_32(key) == 1131954530) {
                break;
            }
        }

        // Thirty-one candidates, -10 to 20, tied with the widest ranges in the method.
        for (int i = -10; i < 21; ++i) {
            key[116] = (byte) i;
            if (sha1_32(key) == -2059229082) {
                break;
            }
        }

        for (int i = -25; i < -9; ++i) {
            key[117] = (byte) i;
            if (sha1_32(key) == 633926465) {
                break;
            }
        }

        for (int i = -27; i < -20; ++i) {
            key[118] = (byte) i;
            if (sha1_32(key) == 513159129) {
                break;
            }
        }

        // Nine candidates, 90 to 98.
        for (int i = 90; i < 99; ++i) {
            key[119] = (byte) i;
            if (sha1_32(key) == -433185968) {
                break;
            }
        }

        // Seven candidates, -82 to -76, unsigned 174 to 180.
        for (int i = -82; i < -75; ++i) {
            key[120] = (byte) i;
            if (sha1_32(key) == -1834982727) {
                break;
            }
        }

        // Six candidates, 28 to 33.
        for (int i = 28; i < 34; ++i) {
            key[121] = (byte) i;
            if (sha1_32(key) == -2070703379) {
                break;
            }
        }

        // Fifteen candidates, 100 to 114.
        for (int i = 100; i < 115; ++i) {
            key[122] = (byte) i;
            if (sha1_32(key) == 433928089) {
                break;
            }
        }

        for (int i = -75; i < -56; ++i) {
            key[123] = (byte) i;
            if (sha1_32(key) == -841451199) {
                break;
            }
        }

        for (int i = -22; i < -9; ++i) {
            key[124] = (byte) i;
            if (sha1_32(key) == -1333564744) {
                break;
            }
        }

        // Eleven candidates, -46 to -36.
        for (int i = -46; i < -35; ++i) {
            key[125] = (byte) i;
            if (sha1_32(key) == -932687514) {
                break;
            }
        }

        for (int i = -82; i < -58; ++i) {
            key[126] = (byte) i;
            if (sha1_32(key) == 1867195114) {
                break;
            }
        }

        // Twenty-seven candidates, 28 to 54.
        for (int i = 28; i < 55; ++i) {
            key[127] = (byte) i;
            if (sha1_32(key) == -1023459652) {
                break;
            }
        }

        for (int i = -87; i < -76; ++i) {
            key[128] = (byte) i;
            if (sha1_32(key) == -864836557) {
                break;
            }
        }

        for (int i = -42; i < -25; ++i) {
            key[129] = (byte) i;
            if (sha1_32(key) == -19573317) {
                break;
            }
        }

        // Twelve candidates, 47 to 58.
        for (int i = 47; i < 59; ++i) {
            key[130] = (byte) i;
            if (sha1_32(key) == 339590576) {
                break;
            }
        }

        for (int i = -120; i < -95; ++i) {
            key[131] = (byte) i;
            if (sha1_32(key) == 2142910155) {
                break;
            }
        }

        for (int i = -58; i < -43; ++i) {
            key[132] = (byte) i;
            if (sha1_32(key) == -1223698090) {
                break;
            }
        }

        // Three candidates, -80 to -78.
        for (int i = -80; i < -77; ++i) {
            key[133] = (byte) i;
            if (sha1_32(key) == 2095958772) {
                break;
            }
        }

        for (int i = -79; i < -69; ++i) {
            key[134] = (byte) i;
            if (sha1_32(key) == -835794356) {
                break;
            }
        }

        // Ten candidates, 32 to 41.
        for (int i = 32; i < 42; ++i) {
            key[135] = (byte) i;
            if (sha1_32(key) == -1227631197) {
                break;
            }
        }

        for (int i = 104; i < 123; ++i) {
            key[136] = (byte) i;
            if (sha1_32(key) == 443891697) {
                break;
            }
        }

        // Twenty-eight candidates, -24 to 3, with zero as the twenty-fifth try.
        for (int i = -24; i < 4; ++i) {
            key[137] = (byte) i;
            if (sha1_32(key) == 131851339) {
                break;
            }
        }

        for (int i = 22; i < 46; ++i) {
            key[138] = (byte) i;
            if (sha1_32(key) == 816611825) {
                break;
            }
        }

        for (int i = 73; i < 87; ++i) {
            key[139] = (byte) i;
            if (sha1_32(key) == -809365095) {
                break;
            }
        }

        // Twenty-six candidates, 32 to 57.
        for (int i = 32; i < 58; ++i) {
            key[140] = (byte) i;
            if (sha1_32(key) == -749161409) {
                break;
            }
        }

        for (int i = -84; i < -70; ++i) {
            key[141] = (byte) i;
            if (sha1_32(key) == -890268675) {
                break;
            }
        }

        // Twenty-five candidates, -49 to -25.
        for (int i = -49; i < -24; ++i) {
            key[142] = (byte) i;
            if (sha1_32(key) == 1472861075) {
                break;
            }
        }

        for (int i = -62; i < -48; ++i) {
            key[143] = (byte) i;
            if (sha1_32(key) == -1959791338) {
                break;
            }
        }

        for (int i = -49; i < -34; ++i) {
            key[144] = (byte) i;
            if (sha1_32(key) == 292226474) {
                break;
            }
        }

        // Twenty candidates, -126 to -107.
        for (int i = -126; i < -106; ++i) {
            key[145] = (byte) i;
            if (sha1_32(key) == 1736212744) {
                break;
            }
        }

        for (int i = -37; i < -20; ++i) {
            key[146] = (byte) i;
            if (sha1_32(key) == -1618186525) {
                break;
            }
        }

        // Six candidates, -102 to -97.
        for (int i = -102; i < -96; ++i) {
            key[147] = (byte) i;
            if (sha1_32(key) == 721278721) {
                break;
            }
        }

        for (int i = -32; i < -25; ++i) {
            key[148] = (byte) i;
            if (sha1_32(key) == -1140088929) {
                break;
            }
        }

        for (int i = 83; i < 107; ++i) {
            key[149] = (byte) i;
            if (sha1_32(key) == -612990673) {
                break;
            }
        }

        // Ten candidates, -28 to -19.
        for (int i = -28; i < -18; ++i) {
            key[150] = (byte) i;
            if (sha1_32(key) == 171559399) {
                break;
            }
        }

        for (int i = -39; i < -24; ++i) {
            key[151] = (byte) i;
            if (sha1_32(key) == -284311227) {
                break;
            }
        }

        // Twenty-one candidates, 30 to 50.
        for (int i = 30; i < 51; ++i) {
            key[152] = (byte) i;
            if (sha1_32(key) == 1010413603) {
                break;
            }
        }

        for (int i = 42; i < 54; ++i) {
            key[153] = (byte) i;
            if (sha1_32(key) == -697644023) {
                break;
            }
        }

        for (int i = -84; i < -70; ++i) {
            key[154] = (byte) i;
            if (sha1_32(key) == -1503117284) {
                break;
            }
        }

        // Thirteen candidates, 115 to 127, ending at the top of the byte range.
        for (int i = 115; i < 128; ++i) {
            key[155] = (byte) i;
            if (sha1_32(key) == 129929957) {
                break;
            }
        }

        for (int i = 73; i < 83; ++i) {
            key[156] = (byte) i;
            if (sha1_32(key) == 410107138) {
                break;
            }
        }

        for (int i = -57; i < -48; ++i) {
            key[157] = (byte) i;
            if (sha1_32(key) == -344154467) {
                break;
            }
        }

        // Nineteen candidates, -128 to -110.
        for (int i = -128; i < -109; ++i) {
            key[158] = (byte) i;
            if (sha1_32(key) == 587690727) {
                break;
            }
        }

        for (int i = -126; i < -104; ++i) {
            key[159] = (byte) i;
            if (sha1_32(key) == 989164808) {
                break;
            }
        }

        // Fifteen candidates, 63 to 77.
        for (int i = 63; i < 78; ++i) {
            key[160] = (byte) i;
            if (sha1_32(key) == 870459210) {
                break;
            }
        }

        for (int i = 9; i < 29; ++i) {
            key[161] = (byte) i;
            if (sha1_32(key) == 832427456) {
                break;
            }
        }

        for (int i = -45; i < -35; ++i) {
            key[162] = (byte) i;
            if (sha1_32(key) == -285760620) {
                break;
            }
        }

        for (int i = 86; i < 99; ++i) {
            key[163] = (byte) i;
            if (sha1_32(key) == 987279950) {
                break;
            }
        }

        // Thirty-one candidates, 0 to 30; zero comes first, so if the buffer with this position
        // left at zero already matches, the search ends after one digest.
        for (int i = 0; i < 31; ++i) {
            key[164] = (byte) i;
            if (sha1_32(key) == 74003478) {
                break;
            }
        }

        // Twenty-seven candidates, -128 to -102, unsigned 128 to 154.
        for (int i = -128; i < -101; ++i) {
            key[165] = (byte) i;
            if (sha1_32(key) == -61564912) {
                break;
            }
        }

        for (int i = -40; i < -15; ++i) {
            key[166] = (byte) i;
            if (sha1_32(key) == -1807458000) {
                break;
            }
        }

        for (int i = -128; i < -104; ++i) {
            key[167] = (byte) i;
            if (sha1_32(key) == -680070600) {
                break;
            }
        }

        for (int i = 58; i < 76; ++i) {
            key[168] = (byte) i;
            if (sha1_32(key) == -1947478303) {
                break;
            }
        }

        for (int i = 8; i < 26; ++i) {
            key[169] = (byte) i;
            if (sha1_32(key) == -1528751310) {
                break;
            }
        }

        // Eleven candidates, -75 to -65.
        for (int i = -75; i < -64; ++i) {
            key[170] = (byte) i;
            if (sha1_32(key) == 996950266) {
                break;
            }
        }

        for (int i = 63; i < 75; ++i) {
            key[171] = (byte) i;
            if (sha1_32(key) == -2108374193) {
                break;
            }
        }

        for (int i = 30; i < 42; ++i) {
            key[172] = (byte) i;
            if (sha1_32(key) == -1001964934) {
                break;
            }
        }

        // Twenty-nine candidates, -55 to -27.
        for (int i = -55; i < -26; ++i) {
            key[173] = (byte) i;
            if (sha1_32(key) == 1484699834) {
                break;
            }
        }

        for (int i = 76; i < 98; ++i) {
            key[174] = (byte) i;
            if (sha1_32(key) == 1135566904) {
                break;
            }
        }

        for (int i = -43; i < -27; ++i) {
            key[175] = (byte) i;
            if (sha1_32(key) == -500368628) {
                break;
            }
        }

        // Five candidates, -128 to -124.
        for (int i = -128; i < -123; ++i) {
            key[176] = (byte) i;
            if (sha1_32(key) == 1191578894) {
                break;
            }
        }

        for (int i = 22; i < 44; ++i) {
            key[177] = (byte) i;
            if (sha1_32(key) == -796192869) {
                break;
            }
        }

        for (int i = 59; i < 68; ++i) {
            key[178] = (byte) i;
            if (sha1_32(key) == -525691661) {
                break;
            }
        }

        for (int i = -60; i < -38; ++i) {
            key[179] = (byte) i;
            if (sha1_32(key) == -288056772) {
                break;
            }
        }

        // Twelve candidates, -104 to -93.
        for (int i = -104; i < -92; ++i) {
            key[180] = (byte) i;
            if (sha1_32(key) == 787474836) {
                break;
            }
        }

        for (int i = -59; i < -41; ++i) {
            key[181] = (byte) i;
            if (sha1_32(key) == -1865384528) {
                break;
            }
        }

        for (int i = -62; i < -43; ++i) {
            key[182] = (byte) i;
            if (sha1_32(key) == -948647235) {
                break;
            }
        }

        for (int i = -128; i < -115; ++i) {
            key[183] = (byte) i;
            if (sha1_32(key) == 1249099605) {
                break;
            }
        }

        for (int i = -78; i < -65; ++i) {
            key[184] = (byte) i;
            if (sha1_32(key) == -1044051497) {
                break;
            }
        }

        // Twelve candidates, 4 to 15.
        for (int i = 4; i < 16; ++i) {
            key[185] = (byte) i;
            if (sha1_32(key) == -718078699) {
                break;
            }
        }

        for (int i = 114; i < 128; ++i) {
            key[186] = (byte) i;
            if (sha1_32(key) == 1390014556) {
                break;
            }
        }

        for (int i = 98; i < 114; ++i) {
            key[187] = (byte) i;
            if (sha1_32(key) == 1644025831) {
                break;
            }
        }

        // Fourteen candidates, -128 to -115.
        for (int i = -128; i < -114; ++i) {
            key[188] = (byte) i;
            if (sha1_32(key) == 949696043) {
                break;
            }
        }

        for (int i = 40; i < 66; ++i) {
            key[189] = (byte) i;
            if (sha1_32(key) == -2125448099) {
                break;
            }
        }

        // Single candidate -75 (unsigned 181), so key[190] takes that value unconditionally; the
        // check and break cannot change the outcome because the loop ends after one try either
        // way.
        for (int i = -75; i < -74; ++i) {
            key[190] = (byte) i;
            if (sha1_32(key) == -1227718012) {
                break;
            }
        }

        // Twenty-six candidates, 70 to 95.
        for (int i = 70; i < 96; ++i) {
            key[191] = (byte) i;
            if (sha1_32(key) == 436867363) {
                break;
            }
        }

        for (int i = -5; i < 18; ++i) {
            key[192] = (byte) i;
            if (sha1_32(key) == 336259060) {
                break;
            }
        }

        for (int i = 75; i < 87; ++i) {
            key[193] = (byte) i;
            if (sha1_32(key) == -436543633) {
                break;
            }
        }

        for (int i = 54; i < 80; ++i) {
            key[194] = (byte) i;
            if (sha1_32(key) == 1401132678) {
                break;
            }
        }

        // Twenty-eight candidates, -55 to -28.
        for (int i = -55; i < -27; ++i) {
            key[195] = (byte) i;
            if (sha1_32(key) == 1909015151) {
                break;
            }
        }

        for (int i = 106; i < 115; ++i) {
            key[196] = (byte) i;
            if (sha1_32(key) == -1958615802) {
                break;
            }
        }

        for (int i = -64; i < -54; ++i) {
            key[197] = (byte) i;
            if (sha1_32(key) == 1601489266) {
                break;
            }
        }

        for (int i = -23; i < 2; ++i) {
            key[198] = (byte) i;
            if (sha1_32(key) == -1516062260) {
                break;
            }
        }

        for (int i = 106; i < 128; ++i) {
            key[199] = (byte) i;
            if (sha1_32(key) == -319353066) {
                break;
            }
        }

        // Twenty-three candidates, -50 to -28.
        for (int i = -50; i < -27; ++i) {
            key[200] = (byte) i;
            if (sha1_32(key) == -1249927682) {
                break;
            }
        }

        for (int i = 98; i < 108; ++i) {
            key[201] = (byte) i;
            if (sha1_32(key) == -900104860) {
                break;
            }
        }

        // Three candidates, -74 to -72.
        for (int i = -74; i < -71; ++i) {
            key[202] = (byte) i;
            if (sha1_32(key) == 357330423) {
                break;
            }
        }

        for (int i = 88; i < 103; ++i) {
            key[203] = (byte) i;
            if (sha1_32(key) == -72789879) {
                break;
            }
        }

        for (int i = -25; i < -10; ++i) {
            key[204] = (byte) i;
            if (sha1_32(key) == -22432236) {
                break;
            }
        }

        // Twenty candidates, -78 to -59.
        for (int i = -78; i < -58; ++i) {
            key[205] = (byte) i;
            if (sha1_32(key) == -1034196610) {
                break;
            }
        }

        for (int i = -14; i < -3; ++i) {
            key[206] = (byte) i;
            if (sha1_32(key) == 206934329) {
                break;
            }
        }

        for (int i = -105; i < -86; ++i) {
            key[207] = (byte) i;
            if (sha1_32(key) == -1012790086) {
                break;
            }
        }

        for (int i = 83; i < 98; ++i) {
            key[208] = (byte) i;
            if (sha1_32(key) == -292383564) {
                break;
            }
        }

        for (int i = -109; i < -90; ++i) {
            key[209] = (byte) i;
            if (sha1_32(key) == 1292158946) {
                break;
            }
        }

        // Twenty candidates, -119 to -100.
        for (int i = -119; i < -99; ++i) {
            key[210] = (byte) i;
            if (sha1_32(key) == -1335927493) {
                break;
            }
        }

        for (int i = -123; i < -110; ++i) {
            key[211] = (byte) i;
            if (sha1_32(key) == 401966564) {
                break;
            }
        }

        for (int i = -65; i < -43; ++i) {
            key[212] = (byte) i;
            if (sha1_32(key) == -1844516560) {
                break;
            }
        }

        for (int i = 102; i < 122; ++i) {
            key[213] = (byte) i;
            if (sha1_32(key) == 1045494074) {
                break;
            }
        }

        for (int i = 86; i < 102; ++i) {
            key[214] = (byte) i;
            if (sha1_32(key) == 491573695) {
                break;
            }
        }

        // Twenty-two candidates, -106 to -85.
        for (int i = -106; i < -84; ++i) {
            key[215] = (byte) i;
            if (sha1_32(key) == 2099444100) {
                break;
            }
        }

        for (int i = -102; i < -77; ++i) {
            key[216] = (byte) i;
            if (sha1_32(key) == -2113344077) {
                break;
            }
        }

        for (int i = 85; i < 105; ++i) {
            key[217] = (byte) i;
            if (sha1_32(key) == 878126805) {
                break;
            }
        }

        for (int i = -94; i < -77; ++i) {
            key[218] = (byte) i;
            if (sha1_32(key) == -1898947065) {
                break;
            }
        }

        for (int i = 16; i < 30; ++i) {
            key[219] = (byte) i;
            if (sha1_32(key) == -770506719) {
                break;
            }
        }

        // Twenty-one candidates, 50 to 70.
        for (int i = 50; i < 71; ++i) {
            key[220] = (byte) i;
            if (sha1_32(key) == 2001495347) {
                break;
            }
        }

        for (int i = -68; i < -59; ++i) {
            key[221] = (byte) i;
            if (sha1_32(key) == 1203484861) {
                break;
            }
        }

        for (int i = -98; i < -87; ++i) {
            key[222] = (byte) i;
            if (sha1_32(key) == 2083915352) {
                break;
            }
        }

        for (int i = 39; i < 59; ++i) {
            key[223] = (byte) i;
            if (sha1_32(key) == 620406806) {
                break;
            }
        }

        for (int i = 12; i < 28; ++i) {
            key[224] = (byte) i;
            if (sha1_32(key) == -1620281978) {
                break;
            }
        }

        // Twelve candidates, -67 to -56.
        for (int i = -67; i < -55; ++i) {
            key[225] = (byte) i;
            if (sha1_32(key) == 806013795) {
                break;
            }
        }

        for (int i = -3; i < 11; ++i) {
            key[226] = (byte) i;
            if (sha1_32(key) == -2133433642) {
                break;
            }
        }

        for (int i = 60; i < 74; ++i) {
            key[227] = (byte) i;
            if (sha1_32(key) == -1316049874) {
                break;
            }
        }

        for (int i = -29; i < -20; ++i) {
            key[228] = (byte) i;
            if (sha1_32(key) == -1444137378) {
                break;
            }
        }

        for (int i = -117; i < -102; ++i) {
            key[229] = (byte) i;
            if (sha1_32(key) == 1675597241) {
                break;
            }
        }

        // Twenty candidates, -71 to -52.
        for (int i = -71; i < -51; ++i) {
            key[230] = (byte) i;
            if (sha1_32(key) == 1728791175) {
                break;
            }
        }

        for (int i = -5; i < 20; ++i) {
            key[231] = (byte) i;
            if (sha1_32(key) == 501638563) {
                break;
            }
        }

        for (int i = 59; i < 90; ++i) {
            key[232] = (byte) i;
            if (sha1_32(key) == -2113607887) {
                break;
            }
        }

        for (int i = -128; i < -116; ++i) {
            key[233] = (byte) i;
            if (sha1_32(key) == -516385622) {
                break;
            }
        }

        for (int i = 80; i < 99; ++i) {
            key[234] = (byte) i;
            if (sha1_32(key) == 960671670) {
                break;
            }
        }

        // Twenty-four candidates, -96 to -73.
        for (int i = -96; i < -72; ++i) {
            key[235] = (byte) i;
            if (sha1_32(key) == 964497555) {
                break;
            }
        }

        // Two candidates, -64 and -63; the second is kept even if neither passes, since it is the
        // last one assigned.
        for (int i = -64; i < -62; ++i) {
            key[236] = (byte) i;
            if (sha1_32(key) == 540477431) {
                break;
            }
        }

        for (int i = -108; i < -100; ++i) {
            key[237] = (byte) i;
            if (sha1_32(key) == 1244165552) {
                break;
            }
        }

        for (int i = -85; i < -64; ++i) {
            key[238] = (byte) i;
            if (sha1_32(key) == 68028871) {
                break;
            }
        }

        for (int i = -112; i < -93; ++i) {
            key[239] = (byte) i;
            if (sha1_32(key) == 1980960340) {
                break;
            }
        }

        // Twelve candidates, -102 to -91.
        for (int i = -102; i < -90; ++i) {
            key[240] = (byte) i;
            if (sha1_32(key) == -750121840) {
                break;
            }
        }

        for (int i = -95; i < -71; ++i) {
            key[241] = (byte) i;
            if (sha1_32(key) == 1127090982) {
                break;
            }
        }

        for (int i = -48; i < -26; ++i) {
            key[242] = (byte) i;
            if (sha1_32(key) == -1147216994) {
                break;
            }
        }

        for (int i = -111; i < -94; ++i) {
            key[243] = (byte) i;
            if (sha1_32(key) == -387953409) {
                break;
            }
        }

        for (int i = 61; i < 73; ++i) {
            key[244] = (byte) i;
            if (sha1_32(key) == -764819699) {
                break;
            }
        }

        // Sixteen candidates, -27 to -12.
        for (int i = -27; i < -11; ++i) {
            key[245] = (byte) i;
            if (sha1_32(key) == 2072921396) {
                break;
            }
        }

        for (int i = -95; i < -64; ++i) {
            key[246] = (byte) i;
            if (sha1_32(key) == -1594033990) {
                break;
            }
        }

        for (int i = -36; i < -18; ++i) {
            key[247] = (byte) i;
            if (sha1_32(key) == -694340006) {
                break;
            }
        }

        for (int i = 40; i < 65; ++i) {
            key[248] = (byte) i;
            if (sha1_32(key) == 397068031) {
                break;
            }
        }

        for (int i = 13; i < 17; ++i) {
            key[249] = (byte) i;
            if (sha1_32(key) == -35488260) {
                break;
            }
        }

        // Twenty-one candidates, 48 to 68.
        for (int i = 48; i < 69; ++i) {
            key[250] = (byte) i;
            if (sha1_32(key) == 1086212682) {
                break;
            }
        }

        for (int i = -81; i < -62; ++i) {
            key[251] = (byte) i;
            if (sha1_32(key) == 290307107) {
                break;
            }
        }

        for (int i = -35; i < -25; ++i) {
            key[252] = (byte) i;
            if (sha1_32(key) == 1132514905) {
                break;
            }
        }

        for (int i = -96; i < -88; ++i) {
            key[253] = (byte) i;
            if (sha1_32(key) == -1536654130) {
                break;
            }
        }

        for (int i = -42; i < -20; ++i) {
            key[254] = (byte) i;
            if (sha1_32(key) == 1612174318) {
                break;
            }
        }

        // Twenty-one candidates, -61 to -41.
        for (int i = -61; i < -40; ++i) {
            key[255] = (byte) i;
            if (sha1_32(key) == -1803540140) {
                break;
            }
        }

        for (int i = -54; i < -38; ++i) {
            key[256] = (byte) i;
            if (sha1_32(key) == 380608259) {
                break;
            }
        }

        for (int i = 41; i < 46; ++i) {
            key[257] = (byte) i;
            if (sha1_32(key) == 1368917341) {
                break;
            }
        }

        for (int i = 8; i < 13; ++i) {
            key[258] = (byte) i;
            if (sha1_32(key) == 772641864) {
                break;
            }
        }

        for (int i = 21; i < 36; ++i) {
            key[259] = (byte) i;
            if (sha1_32(key) == -832618264) {
                break;
            }
        }

        // Nine candidates, 79 to 87.
        for (int i = 79; i < 88; ++i) {
            key[260] = (byte) i;
            if (sha1_32(key) == -1221680212) {
                break;
            }
        }

        for (int i = -8; i < 3; ++i) {
            key[261] = (byte) i;
            if (sha1_32(key) == -297236147) {
                break;
            }
        }

        for (int i = 66; i < 92; ++i) {
            key[262] = (byte) i;
            if (sha1_32(key) == -1754017210) {
                break;
            }
        }

        for (int i = -97; i < -86; ++i) {
            key[263] = (byte) i;
            if (sha1_32(key) == -1694550376) {
                break;
            }
        }

        for (int i = -96; i < -77; ++i) {
            key[264] = (byte) i;
            if (sha1_32(key) == -624228976) {
                break;
            }
        }

        // Thirteen candidates, 52 to 64.
        for (int i = 52; i < 65; ++i) {
            key[265] = (byte) i;
            if (sha1_32(key) == -1430081467) {
                break;
            }
        }

        for (int i = -52; i < -39; ++i) {
            key[266] = (byte) i;
            if (sha1_32(key) == 737393317) {
                break;
            }
        }

        for (int i = 59; i < 63; ++i) {
            key[267] = (byte) i;
            if (sha1_32(key) == 1360576510) {
                break;
            }
        }

        for (int i = -23; i < -14; ++i) {
            key[268] = (byte) i;
            if (sha1_32(key) == 1509594741) {
                break;
            }
        }

        for (int i = -45; i < -16; ++i) {
            key[269] = (byte) i;
            if (sha1_32(key) == 327397427) {
                break;
            }
        }

        // Fourteen candidates, -18 to -5.
        for (int i = -18; i < -4; ++i) {
            key[270] = (byte) i;
            if (sha1_32(key) == 667255590) {
                break;
            }
        }

        for (int i = -72; i < -59; ++i) {
            key[271] = (byte) i;
            if (sha1_32(key) == 96703200) {
                break;
            }
        }

        for (int i = -35; i < -17; ++i) {
            key[272] = (byte) i;
            if (sha1_32(key) == -540363633) {
                break;
            }
        }

        for (int i = -112; i < -99; ++i) {
            key[273] = (byte) i;
            if (sha1_32(key) == 424405440) {
                break;
            }
        }

        for (int i = -49; i < -27; ++i) {
            key[274] = (byte) i;
            if (sha1_32(key) == 1275139775) {
                break;
            }
        }

        // Twenty-three candidates, -40 to -18.
        for (int i = -40; i < -17; ++i) {
            key[275] = (byte) i;
            if (sha1_32(key) == 43798584) {
                break;
            }
        }

        for (int i = 76; i < 98; ++i) {
            key[276] = (byte) i;
            if (sha1_32(key) == -1816353431) {
                break;
            }
        }

        for (int i = 105; i < 116; ++i) {
            key[277] = (byte) i;
            if (sha1_32(key) == -918149298) {
                break;
            }
        }

        for (int i = -108; i < -82; ++i) {
            key[278] = (byte) i;
            if (sha1_32(key) == 705560105) {
                break;
            }
        }

        for (int i = 12; i < 33; ++i) {
            key[279] = (byte) i;
            if (sha1_32(key) == 1437576527) {
                break;
            }
        }

        // Twenty-four candidates, 7 to 30.
        for (int i = 7; i < 31; ++i) {
            key[280] = (byte) i;
            if (sha1_32(key) == -1679028394) {
                break;
            }
        }

        for (int i = 36; i < 52; ++i) {
            key[281] = (byte) i;
            if (sha1_32(key) == -1782091208) {
                break;
            }
        }

        for (int i = 53; i < 58; ++i) {
            key[282] = (byte) i;
            if (sha1_32(key) == 12374774) {
                break;
            }
        }

        for (int i = 3; i < 23; ++i) {
            key[283] = (byte) i;
            if (sha1_32(key) == -852596250) {
                break;
            }
        }

        for (int i = 122; i < 125; ++i) {
            key[284] = (byte) i;
            if (sha1_32(key) == -938285498) {
                break;
            }
        }

        // Thirteen candidates, 41 to 53.
        for (int i = 41; i < 54; ++i) {
            key[285] = (byte) i;
            if (sha1_32(key) == 1053245721) {
                break;
            }
        }

        for (int i = 79; i < 84; ++i) {
            key[286] = (byte) i;
            if (sha1_32(key) == 405562721) {
                break;
            }
        }

        for (int i = 7; i < 16; ++i) {
            key[287] = (byte) i;
            if (sha1_32(key) == 557405412) {
                break;
            }
        }

        for (int i = -128; i < -123; ++i) {
            key[288] = (byte) i;
            if (sha1_32(key) == 156774046) {
                break;
            }
        }

        for (int i = -93; i < -71; ++i) {
            key[289] = (byte) i;
            if (sha1_32(key) == 393874994) {
                break;
            }
        }

        // Eight candidates, 23 to 30.
        for (int i = 23; i < 31; ++i) {
            key[290] = (byte) i;
            if (sha1_32(key) == -1750428675) {
                break;
            }
        }

        for (int i = -78; i < -64; ++i) {
            key[291] = (byte) i;
            if (sha1_32(key) == -989398357) {
                break;
            }
        }

        for (int i = -128; i < -118; ++i) {
            key[292] = (byte) i;
            if (sha1_32(key) == 1702364990) {
                break;
            }
        }

        for (int i = -128; i < -117; ++i) {
            key[293] = (byte) i;
            if (sha1_32(key) == -1701780203) {
                break;
            }
        }

        for (int i = -116; i < -104; ++i) {
            key[294] = (byte) i;
            if (sha1_32(key) == -2102949824) {
                break;
            }
        }

        // Twenty-four candidates, -30 to -7.
        for (int i = -30; i < -6; ++i) {
            key[295] = (byte) i;
            if (sha1_32(key) == -1557141645) {
                break;
            }
        }

        for (int i = -96; i < -79; ++i) {
            key[296] = (byte) i;
            if (sha1_32(key) == -1518451951) {
                break;
            }
        }

        for (int i = -128; i < -112; ++i) {
            key[297] = (byte) i;
            if (sha1_32(key) == 757256967) {
                break;
            }
        }

        // Only the value 107 is tried, so key[298] becomes 107 unconditionally; the comparison has
        // no effect on the buffer.
        for (int i = 107; i < 108; ++i) {
            key[298] = (byte) i;
            if (sha1_32(key) == -1096949911) {
                break;
            }
        }

        for (int i = 37; i < 57; ++i) {
            key[299] = (byte) i;
            if (sha1_32(key) == -905271442) {
                break;
            }
        }

        // Seventeen candidates, 43 to 59.
        for (int i = 43; i < 60; ++i) {
            key[300] = (byte) i;
            if (sha1_32(key) == 1317751295) {
                break;
            }
        }

        for (int i = -94; i < -74; ++i) {
            key[301] = (byte) i;
            if (sha1_32(key) == 1005953169) {
                break;
            }
        }

        for (int i = 13; i < 16; ++i) {
            key[302] = (byte) i;
            if (sha1_32(key) == 1797033403) {
                break;
            }
        }

        for (int i = -9; i < 7; ++i) {
            key[303] = (byte) i;
            if (sha1_32(key) == -2123024623) {
                break;
            }
        }

        for (int i = 36; i < 55; ++i) {
            key[304] = (byte) i;
            if (sha1_32(key) == 222064232) {
                break;
            }
        }

        // Twenty-two candidates, 37 to 58.
        for (int i = 37; i < 59; ++i) {
            key[305] = (byte) i;
            if (sha1_32(key) == -1102168100) {
                break;
            }
        }

        for (int i = 83; i < 92; ++i) {
            key[306] = (byte) i;
            if (sha1_32(key) == -384788978) {
                break;
            }
        }

        for (int i = -113; i < -95; ++i) {
            key[307] = (byte) i;
            if (sha1_32(key) == 27500209) {
                break;
            }
        }

        for (int i = -73; i < -67; ++i) {
            key[308] = (byte) i;
            if (sha1_32(key) == -1579359751) {
                break;
            }
        }

        for (int i = 101; i < 123; ++i) {
            key[309] = (byte) i;
            if (sha1_32(key) == -11816709) {
                break;
            }
        }

        // Twenty-two candidates, -3 to 18, with zero as the fourth try.
        for (int i = -3; i < 19; ++i) {
            key[310] = (byte) i;
            if (sha1_32(key) == 1330112604) {
                break;
            }
        }

        for (int i = 13; i < 29; ++i) {
            key[311] = (byte) i;
            if (sha1_32(key) == -1110163258) {
                break;
            }
        }

        for (int i = -69; i < -63; ++i) {
            key[312] = (byte) i;
            if (sha1_32(key) == -1980554147) {
                break;
            }
        }

        for (int i = 55; i < 58; ++i) {
            key[313] = (byte) i;
            if (sha1_32(key) == -609199998) {
                break;
            }
        }

        for (int i = 43; i < 58; ++i) {
            key[314] = (byte) i;
            if (sha1_32(key) == 1835798526) {
                break;
            }
        }

        // Nineteen candidates, -126 to -108.
        for (int i = -126; i < -107; ++i) {
            key[315] = (byte) i;
            if (sha1_32(key) == 1612576403) {
                break;
            }
        }

        for (int i = -18; i < -11; ++i) {
            key[316] = (byte) i;
            if (sha1_32(key) == 1445562744) {
                break;
            }
        }

        for (int i = 99; i < 116; ++i) {
            key[317] = (byte) i;
            if (sha1_32(key) == 510671876) {
                break;
            }
        }

        for (int i = 78; i < 101; ++i) {
            key[318] = (byte) i;
            if (sha1_32(key) == -1787252304) {
                break;
            }
        }

        for (int i = -47; i < -29; ++i) {
            key[319] = (byte) i;
            if (sha1_32(key) == 517882418) {
                break;
            }
        }

        // Twenty-eight candidates, -5 to 22.
        for (int i = -5; i < 23; ++i) {
            key[320] = (byte) i;
            if (sha1_32(key) == -788279511) {
                break;
            }
        }

        for (int i = 41; i < 47; ++i) {
            key[321] = (byte) i;
            if (sha1_32(key) == 1176142789) {
                break;
            }
        }

        // Two candidates, 33 and 34.
        for (int i = 33; i < 35; ++i) {
            key[322] = (byte) i;
            if (sha1_32(key) == 1197745401) {
                break;
            }
        }

        for (int i = 36; i < 55; ++i) {
            key[323] = (byte) i;
            if (sha1_32(key) == -507566989) {
                break;
            }
        }

        for (int i = 110; i < 126; ++i) {
            key[324] = (byte) i;
            if (sha1_32(key) == -846452994) {
                break;
            }
        }

        // Twenty-four candidates, -43 to -20.
        for (int i = -43; i < -19; ++i) {
            key[325] = (byte) i;
            if (sha1_32(key) == 321257050) {
                break;
            }
        }

        for (int i = 11; i < 39; ++i) {
            key[326] = (byte) i;
            if (sha1_32(key) == 963220838) {
                break;
            }
        }

        for (int i = -60; i < -33; ++i) {
            key[327] = (byte) i;
            if (sha1_32(key) == 1715157231) {
                break;
            }
        }

        for (int i = -80; i < -57; ++i) {
            key[328] = (byte) i;
            if (sha1_32(key) == 392248252) {
                break;
            }
        }

        for (int i = 99; i < 102; ++i) {
            key[329] = (byte) i;
            if (sha1_32(key) == -757055775) {
                break;
            }
        }

        // Twenty-one candidates, 93 to 113.
        for (int i = 93; i < 114; ++i) {
            key[330] = (byte) i;
            if (sha1_32(key) == 39490673) {
                break;
            }
        }

        for (int i = -33; i < -15; ++i) {
            key[331] = (byte) i;
            if (sha1_32(key) == 451430604) {
                break;
            }
        }

        for (int i = 35; i < 45; ++i) {
            key[332] = (byte) i;
            if (sha1_32(key) == 2097477945) {
                break;
            }
        }

        for (int i = 96; i < 102; ++i) {
            key[333] = (byte) i;
            if (sha1_32(key) == -281390701) {
                break;
            }
        }

        for (int i = 117; i < 124; ++i) {
            key[334] = (byte) i;
            if (sha1_32(key) == 786395986) {
                break;
            }
        }

        // Ten candidates, 83 to 92.
        for (int i = 83; i < 93; ++i) {
            key[335] = (byte) i;
            if (sha1_32(key) == -284296517) {
                break;
            }
        }

        for (int i = -108; i < -91; ++i) {
            key[336] = (byte) i;
            if (sha1_32(key) == -1338406264) {
                break;
            }
        }

        for (int i = 38; i < 53; ++i) {
            key[337] = (byte) i;
            if (sha1_32(key) == -2071243547) {
                break;
            }
        }

        for (int i = 56; i < 69; ++i) {
            key[338] = (byte) i;
            if (sha1_32(key) == 1300813655) {
                break;
            }
        }

        for (int i = -46; i < -33; ++i) {
            key[339] = (byte) i;
            if (sha1_32(key) == -52634162) {
                break;
            }
        }

        // Seventeen candidates, -102 to -86.
        for (int i = -102; i < -85; ++i) {
            key[340] = (byte) i;
            if (sha1_32(key) == 1174602752) {
                break;
            }
        }

        for (int i = -113; i < -99; ++i) {
            key[341] = (byte) i;
            if (sha1_32(key) == 1572350393) {
                break;
            }
        }

        for (int i = -36; i < -28; ++i) {
            key[342] = (byte) i;
            if (sha1_32(key) == 1686200542) {
                break;
            }
        }

        for (int i = -26; i < -8; ++i) {
            key[343] = (byte) i;
            if (sha1_32(key) == -1093030282) {
                break;
            }
        }

        for (int i = -43; i < -25; ++i) {
            key[344] = (byte) i;
            if (sha1_32(key) == -183565160) {
                break;
            }
        }

        // Ten candidates, -128 to -119.
        for (int i = -128; i < -118; ++i) {
            key[345] = (byte) i;
            if (sha1_32(key) == -1704537038) {
                break;
            }
        }

        for (int i = -92; i < -75; ++i) {
            key[346] = (byte) i;
            if (sha1_32(key) == 1527088153) {
                break;
            }
        }

        for (int i = -3; i < 13; ++i) {
            key[347] = (byte) i;
            if (sha1_32(key) == -7955269) {
                break;
            }
        }

        for (int i = 1; i < 29; ++i) {
            key[348] = (byte) i;
            if (sha1_32(key) == -668276040) {
                break;
            }
        }

        for (int i = 82; i < 101; ++i) {
            key[349] = (byte) i;
            if (sha1_32(key) == -240338094) {
                break;
            }
        }

        // Fourteen candidates, 106 to 119.
        for (int i = 106; i < 120; ++i) {
            key[350] = (byte) i;
            if (sha1_32(key) == -381110624) {
                break;
            }
        }

        for (int i = -77; i < -62; ++i) {
            key[351] = (byte) i;
            if (sha1_32(key) == 74594553) {
                break;
            }
        }

        for (int i = 65; i < 77; ++i) {
            key[352] = (byte) i;
            if (sha1_32(key) == -1823484759) {
                break;
            }
        }

        for (int i = 76; i < 95; ++i) {
            key[353] = (byte) i;
            if (sha1_32(key) == -190261554) {
                break;
            }
        }

        for (int i = -44; i < -22; ++i) {
            key[354] = (byte) i;
            if (sha1_32(key) == -1150085236) {
                break;
            }
        }

        // Twenty-seven candidates, 7 to 33.
        for (int i = 7; i < 34; ++i) {
            key[355] = (byte) i;
            if (sha1_32(key) == 1576887222) {
                break;
            }
        }

        for (int i = -53; i < -41; ++i) {
            key[356] = (byte) i;
            if (sha1_32(key) == 976481804) {
                break;
            }
        }

        for (int i = 112; i < 128; ++i) {
            key[357] = (byte) i;
            if (sha1_32(key) == -1323526599) {
                break;
            }
        }

        for (int i = 68; i < 88; ++i) {
            key[358] = (byte) i;
            if (sha1_32(key) == 39479983) {
                break;
            }
        }

        for (int i = 83; i < 98; ++i) {
            key[359] = (byte) i;
            if (sha1_32(key) == -1934772060) {
                break;
            }
        }

        // Eleven candidates, 94 to 104.
        for (int i = 94; i < 105; ++i) {
            key[360] = (byte) i;
            if (sha1_32(key) == -114961838) {
                break;
            }
        }

        for (int i = 49; i < 63; ++i) {
            key[361] = (byte) i;
            if (sha1_32(key) == -595849075) {
                break;
            }
        }

        for (int i = 20; i < 44; ++i) {
            key[362] = (byte) i;
            if (sha1_32(key) == 620944821) {
                break;
            }
        }

        for (int i = 86; i < 103; ++i) {
            key[363] = (byte) i;
            if (sha1_32(key) == 2011654421) {
                break;
            }
        }

        for (int i = 4; i < 14; ++i) {
            key[364] = (byte) i;
            if (sha1_32(key) == -34115260) {
                break;
            }
        }

        // Eleven candidates, 89 to 99.
        for (int i = 89; i < 100; ++i) {
            key[365] = (byte) i;
            if (sha1_32(key) == -321106224) {
                break;
            }
        }

        for (int i = -10; i < 5; ++i) {
            key[366] = (byte) i;
            if (sha1_32(key) == -1512673573) {
                break;
            }
        }

        for (int i = 59; i < 86; ++i) {
            key[367] = (byte) i;
            if (sha1_32(key) == 1317062907) {
                break;
            }
        }

        for (int i = 70; i < 83; ++i) {
            key[368] = (byte) i;
            if (sha1_32(key) == 1337442114) {
                break;
            }
        }

        for (int i = -106; i < -99; ++i) {
            key[369] = (byte) i;
            if (sha1_32(key) == 256374796) {
                break;
            }
        }

        // Two candidates, 89 and 90.
        for (int i = 89; i < 91; ++i) {
            key[370] = (byte) i;
            if (sha1_32(key) == 446600657) {
                break;
            }
        }

        for (int i = 26; i < 55; ++i) {
            key[371] = (byte) i;
            if (sha1_32(key) == 209855713) {
                break;
            }
        }

        for (int i = 101; i < 127; ++i) {
            key[372] = (byte) i;
            if (sha1_32(key) == 618053063) {
                break;
            }
        }

        for (int i = -58; i < -33; ++i) {
            key[373] = (byte) i;
            if (sha1_32(key) == 1450854243) {
                break;
            }
        }

        for (int i = 47; i < 60; ++i) {
            key[374] = (byte) i;
            if (sha1_32(key) == -299245607) {
                break;
            }
        }

        // Fifteen candidates, -109 to -95.
        for (int i = -109; i < -94; ++i) {
            key[375] = (byte) i;
            if (sha1_32(key) == 1306514535) {
                break;
            }
        }

        for (int i = -128; i < -122; ++i) {
            key[376] = (byte) i;
            if (sha1_32(key) == -1306633503) {
                break;
            }
        }

        for (int i = 18; i < 41; ++i) {
            key[377] = (byte) i;
            if (sha1_32(key) == 132738701) {
                break;
            }
        }

        for (int i = -117; i < -103; ++i) {
            key[378] = (byte) i;
            if (sha1_32(key) == -1215062705) {
                break;
            }
        }

        for (int i = 36; i < 44; ++i) {
            key[379] = (byte) i;
            if (sha1_32(key) == 1978533206) {
                break;
            }
        }

        // Eight candidates, 103 to 110.
        for (int i = 103; i < 111; ++i) {
            key[380] = (byte) i;
            if (sha1_32(key) == 125983724) {
                break;
            }
        }

        for (int i = -124; i < -102; ++i) {
            key[381] = (byte) i;
            if (sha1_32(key) == -761429506) {
                break;
            }
        }

        for (int i = -103; i < -79; ++i) {
            key[382] = (byte) i;
            if (sha1_32(key) == 2128963758) {
                break;
            }
        }

        for (int i = -112; i < -97; ++i) {
            key[383] = (byte) i;
            if (sha1_32(key) == 2146298522) {
                break;
            }
        }

        for (int i = 105; i < 128; ++i) {
            key[384] = (byte) i;
            if (sha1_32(key) == 2079819643) {
                break;
            }
        }

        // Twenty-one candidates, -21 to -1; the bound 0 is exclusive, so unlike neighbouring
        // ranges this one never restores the zero the position started with.
        for (int i = -21; i < 0; ++i) {
            key[385] = (byte) i;
            if (sha1_32(key) == 2005518499) {
                break;
            }
        }

        for (int i = -92; i < -69; ++i) {
            key[386] = (byte) i;
            if (sha1_32(key) == -1555455211) {
                break;
            }
        }

        for (int i = -9; i < 13; ++i) {
            key[387] = (byte) i;
            if (sha1_32(key) == 756998802) {
                break;
            }
        }

        for (int i = 112; i < 122; ++i) {
            key[388] = (byte) i;
            if (sha1_32(key) == 1469372795) {
                break;
            }
        }

        for (int i = 84; i < 94; ++i) {
            key[389] = (byte) i;
            if (sha1_32(key) == -870294531) {
                break;
            }
        }

        // Eleven candidates, -35 to -25.
        for (int i = -35; i < -24; ++i) {
            key[390] = (byte) i;
            if (sha1_32(key) == -1365316899) {
                break;
            }
        }

        for (int i = -70; i < -57; ++i) {
            key[391] = (byte) i;
            if (sha1_32(key) == 1211064956) {
                break;
            }
        }

        for (int i = 59; i < 77; ++i) {
            key[392] = (byte) i;
            if (sha1_32(key) == 502836612) {
                break;
            }
        }

        for (int i = 40; i < 53; ++i) {
            key[393] = (byte) i;
            if (sha1_32(key) == 607239453) {
                break;
            }
        }

        for (int i = -37; i < -29; ++i) {
            key[394] = (byte) i;
            if (sha1_32(key) == 1682417318) {
                break;
            }
        }

        // Ten candidates, 88 to 97.
        for (int i = 88; i < 98; ++i) {
            key[395] = (byte) i;
            if (sha1_32(key) == 1680230315) {
                break;
            }
        }

        for (int i = 117; i < 128; ++i) {
            key[396] = (byte) i;
            if (sha1_32(key) == -2032998267) {
                break;
            }
        }

        for (int i = -39; i < -34; ++i) {
            key[397] = (byte) i;
            if (sha1_32(key) == 175752373) {
                break;
            }
        }

        for (int i = -79; i < -64; ++i) {
            key[398] = (byte) i;
            if (sha1_32(key) == 2100454933) {
                break;
            }
        }

        for (int i = 120; i < 128; ++i) {
            key[399] = (byte) i;
            if (sha1_32(key) == -325796140) {
                break;
            }
        }

        // Eight candidates, -78 to -71.
        for (int i = -78; i < -70; ++i) {
            key[400] = (byte) i;
            if (sha1_32(key) == 74397485) {
                break;
            }
        }

        for (int i = -42; i < -14; ++i) {
            key[401] = (byte) i;
            if (sha1_32(key) == -1583079914) {
                break;
            }
        }

        for (int i = 97; i < 113; ++i) {
            key[402] = (byte) i;
            if (sha1_32(key) == 359884274) {
                break;
            }
        }

        for (int i = 112; i < 115; ++i) {
            key[403] = (byte) i;
            if (sha1_32(key) == 1393814998) {
                break;
            }
        }

        for (int i = -122; i < -109; ++i) {
            key[404] = (byte) i;
            if (sha1_32(key) == 877960484) {
                break;
            }
        }

        // Fifteen candidates, -108 to -94.
        for (int i = -108; i < -93; ++i) {
            key[405] = (byte) i;
            if (sha1_32(key) == -1352951879) {
                break;
            }
        }

        for (int i = 47; i < 68; ++i) {
            key[406] = (byte) i;
            if (sha1_32(key) == 210292398) {
                break;
            }
        }

        for (int i = 108; i < 128; ++i) {
            key[407] = (byte) i;
            if (sha1_32(key) == 1786838050) {
                break;
            }
        }

        for (int i = 45; i < 56; ++i) {
            key[408] = (byte) i;
            if (sha1_32(key) == 1931149783) {
                break;
            }
        }

        for (int i = -17; i < -7; ++i) {
            key[409] = (byte) i;
            if (sha1_32(key) == 200449662) {
                break;
            }
        }

        // Seventeen candidates, 27 to 43.
        for (int i = 27; i < 44; ++i) {
            key[410] = (byte) i;
            if (sha1_32(key) == -1151822774) {
                break;
            }
        }

        for (int i = 19; i < 22; ++i) {
            key[411] = (byte) i;
            if (sha1_32(key) == -101054707) {
                break;
            }
        }

        for (int i = 70; i < 78; ++i) {
            key[412] = (byte) i;
            if (sha1_32(key) == 1714737866) {
                break;
            }
        }

        for (int i = -104; i < -84; ++i) {
            key[413] = (byte) i;
            if (sha1_32(key) == 628295594) {
                break;
            }
        }

        for (int i = -93; i < -62; ++i) {
            key[414] = (byte) i;
            if (sha1_32(key) == 378715932) {
                break;
            }
        }

        // Four candidates, -92 to -89.
        for (int i = -92; i < -88; ++i) {
            key[415] = (byte) i;
            if (sha1_32(key) == -998758021) {
                break;
            }
        }

        for (int i = 94; i < 106; ++i) {
            key[416] = (byte) i;
            if (sha1_32(key) == -1495174282) {
                break;
            }
        }

        for (int i = 86; i < 99; ++i) {
            key[417] = (byte) i;
            if (sha1_32(key) == 1885329350) {
                break;
            }
        }

        for (int i = 68; i < 81; ++i) {
            key[418] = (byte) i;
            if (sha1_32(key) == 1673263919) {
                break;
            }
        }

        for (int i = -48; i < -43; ++i) {
            key[419] = (byte) i;
            if (sha1_32(key) == 347384420) {
                break;
            }
        }

        // Twenty-six candidates, 64 to 89.
        for (int i = 64; i < 90; ++i) {
            key[420] = (byte) i;
            if (sha1_32(key) == 104071412) {
                break;
            }
        }

        for (int i = 70; i < 87; ++i) {
            key[421] = (byte) i;
            if (sha1_32(key) == -429781697) {
                break;
            }
        }

        for (int i = 25; i < 45; ++i) {
            key[422] = (byte) i;
            if (sha1_32(key) == -1160647639) {
                break;
            }
        }

        for (int i = -87; i < -68; ++i) {
            key[423] = (byte) i;
            if (sha1_32(key) == -813259772) {
                break;
            }
        }

        for (int i = -26; i < -12; ++i) {
            key[424] = (byte) i;
            if (sha1_32(key) == 374604887) {
                break;
            }
        }

        // Sixteen candidates, 70 to 85.
        for (int i = 70; i < 86; ++i) {
            key[425] = (byte) i;
            if (sha1_32(key) == 1227595381) {
                break;
            }
        }

        for (int i = 28; i < 43; ++i) {
            key[426] = (byte) i;
            if (sha1_32(key) == -957093932) {
                break;
            }
        }

        for (int i = 38; i < 65; ++i) {
            key[427] = (byte) i;
            if (sha1_32(key) == 1409550217) {
                break;
            }
        }

        for (int i = -69; i < -43; ++i) {
            key[428] = (byte) i;
            if (sha1_32(key) == -624536209) {
                break;
            }
        }

        for (int i = -26; i < -3; ++i) {
            key[429] = (byte) i;
            if (sha1_32(key) == -1422257298) {
                break;
            }
        }

        // Eleven candidates, -108 to -98.
        for (int i = -108; i < -97; ++i) {
            key[430] = (byte) i;
            if (sha1_32(key) == 214232737) {
                break;
            }
        }

        for (int i = -25; i < -3; ++i) {
            key[431] = (byte) i;
            if (sha1_32(key) == 2043326987) {
                break;
            }
        }

        for (int i = 52; i < 69; ++i) {
            key[432] = (byte) i;
            if (sha1_32(key) == 1466836690) {
                break;
            }
        }

        for (int i = -128; i < -108; ++i) {
            key[433] = (byte) i;
            if (sha1_32(key) == -1249052518) {
                break;
            }
        }

        for (int i = 39; i < 60; ++i) {
            key[434] = (byte) i;
            if (sha1_32(key) == -555873630) {
                break;
            }
        }

        // Twenty-one candidates, -82 to -62.
        for (int i = -82; i < -61; ++i) {
            key[435] = (byte) i;
            if (sha1_32(key) == 1959851619) {
                break;
            }
        }

        for (int i = 100; i < 122; ++i) {
            key[436] = (byte) i;
            if (sha1_32(key) == -118755272) {
                break;
            }
        }

        for (int i = -59; i < -41; ++i) {
            key[437] = (byte) i;
            if (sha1_32(key) == -131703772) {
                break;
            }
        }

        for (int i = 91; i < 109; ++i) {
            key[438] = (byte) i;
            if (sha1_32(key) == -1078608497) {
                break;
            }
        }

        for (int i = 60; i < 76; ++i) {
            key[439] = (byte) i;
            if (sha1_32(key) == -466868723) {
                break;
            }
        }

        // Seven candidates, 105 to 111.
        for (int i = 105; i < 112; ++i) {
            key[440] = (byte) i;
            if (sha1_32(key) == -857189927) {
                break;
            }
        }

        for (int i = 110; i < 126; ++i) {
            key[441] = (byte) i;
            if (sha1_32(key) == 111897520) {
                break;
            }
        }

        for (int i = -73; i < -51; ++i) {
            key[442] = (byte) i;
            if (sha1_32(key) == 7985122) {
                break;
            }
        }

        for (int i = -61; i < -34; ++i) {
            key[443] = (byte) i;
            if (sha1_32(key) == 1411540336) {
                break;
            }
        }

        for (int i = -78; i < -69; ++i) {
            key[444] = (byte) i;
            if (sha1_32(key) == 1430129874) {
                break;
            }
        }

        // Sixteen candidates, 42 to 57.
        for (int i = 42; i < 58; ++i) {
            key[445] = (byte) i;
            if (sha1_32(key) == 2033404618) {
                break;
            }
        }

        for (int i = 12; i < 21; ++i) {
            key[446] = (byte) i;
            if (sha1_32(key) == 59949906) {
                break;
            }
        }

        for (int i = 110; i < 128; ++i) {
            key[447] = (byte) i;
            if (sha1_32(key) == 901881866) {
                break;
            }
        }

        for (int i = -89; i < -71; ++i) {
            key[448] = (byte) i;
            if (sha1_32(key) == 1086113390) {
                break;
            }
        }

        for (int i = -115; i < -103; ++i) {
            key[449] = (byte) i;
            if (sha1_32(key) == -1934097548) {
                break;
            }
        }

        // Twelve candidates, -46 to -35.
        for (int i = -46; i < -34; ++i) {
            key[450] = (byte) i;
            if (sha1_32(key) == 1774041043) {
                break;
            }
        }

        for (int i = 94; i < 113; ++i) {
            key[451] = (byte) i;
            if (sha1_32(key) == 1142883563) {
                break;
            }
        }

        for (int i = 36; i < 60; ++i) {
            key[452] = (byte) i;
            if (sha1_32(key) == 1179784268) {
                break;
            }
        }

        for (int i = 79; i < 99; ++i) {
            key[453] = (byte) i;
            if (sha1_32(key) == 1359122837) {
                break;
            }
        }

        for (int i = -29; i < -4; ++i) {
            key[454] = (byte) i;
            if (sha1_32(key) == 426496468) {
                break;
            }
        }

        // Nineteen candidates, 97 to 115.
        for (int i = 97; i < 116; ++i) {
            key[455] = (byte) i;
            if (sha1_32(key) == -864290431) {
                break;
            }
        }

        for (int i = 56; i < 67; ++i) {
            key[456] = (byte) i;
            if (sha1_32(key) == 79482134) {
                break;
            }
        }

        for (int i = -22; i < 2; ++i) {
            key[457] = (byte) i;
            if (sha1_32(key) == -1819398079) {
                break;
            }
        }

        // Two candidates, -53 and -52.
        for (int i = -53; i < -51; ++i) {
            key[458] = (byte) i;
            if (sha1_32(key) == 1736097343) {
                break;
            }
        }

        for (int i = 109; i < 124; ++i) {
            key[459] = (byte) i;
            if (sha1_32(key) == 1874221956) {
                break;
            }
        }

        // Twenty candidates, -101 to -82.
        for (int i = -101; i < -81; ++i) {
            key[460] = (byte) i;
            if (sha1_32(key) == 1977179709) {
                break;
            }
        }

        for (int i = -98; i < -93; ++i) {
            key[461] = (byte) i;
            if (sha1_32(key) == 1107013554) {
                break;
            }
        }

        for (int i = 53; i < 75; ++i) {
            key[462] = (byte) i;
            if (sha1_32(key) == -1714807184) {
                break;
            }
        }

        for (int i = -53; i < -28; ++i) {
            key[463] = (byte) i;
            if (sha1_32(key) == 1046662625) {
                break;
            }
        }

        for (int i = -76; i < -56; ++i) {
            key[464] = (byte) i;
            if (sha1_32(key) == -274919931) {
                break;
            }
        }

        // Twenty-four candidates, -11 to 12.
        for (int i = -11; i < 13; ++i) {
            key[465] = (byte) i;
            if (sha1_32(key) == 1593247164) {
                break;
            }
        }

        for (int i = 124; i < 127; ++i) {
            key[466] = (byte) i;
            if (sha1_32(key) == -1056598121) {
                break;
            }
        }

        for (int i = 31; i < 46; ++i) {
            key[467] = (byte) i;
            if (sha1_32(key) == 1461785641) {
                break;
            }
        }

        for (int i = 71; i < 92; ++i) {
            key[468] = (byte) i;
            if (sha1_32(key) == 507062664) {
                break;
            }
        }

        for (int i = 31; i < 40; ++i) {
            key[469] = (byte) i;
            if (sha1_32(key) == -1535063294) {
                break;
            }
        }

        // Nineteen candidates, 92 to 110.
        for (int i = 92; i < 111; ++i) {
            key[470] = (byte) i;
            if (sha1_32(key) == -1804192983) {
                break;
            }
        }

        for (int i = 28; i < 43; ++i) {
            key[471] = (byte) i;
            if (sha1_32(key) == 282589545) {
                break;
            }
        }

        for (int i = -12; i < 1; ++i) {
            key[472] = (byte) i;
            if (sha1_32(key) == 1756727400) {
                break;
            }
        }

        for (int i = -109; i < -93; ++i) {
            key[473] = (byte) i;
            if (sha1_32(key) == 934376184) {
                break;
            }
        }

        for (int i = -128; i < -110; ++i) {
            key[474] = (byte) i;
            if (sha1_32(key) == 1490527566) {
                break;
            }
        }

        // Nineteen candidates, -58 to -40.
        for (int i = -58; i < -39; ++i) {
            key[475] = (byte) i;
            if (sha1_32(key) == 985945647) {
                break;
            }
        }

        for (int i = 97; i < 123; ++i) {
            key[476] = (byte) i;
            if (sha1_32(key) == -1861597228) {
                break;
            }
        }

        for (int i = -17; i < -12; ++i) {
            key[477] = (byte) i;
            if (sha1_32(key) == 327002937) {
                break;
            }
        }

        for (int i = 110; i < 128; ++i) {
            key[478] = (byte) i;
            if (sha1_32(key) == 924541836) {
                break;
            }
        }

        for (int i = -18; i < 2; ++i) {
            key[479] = (byte) i;
            if (sha1_32(key) == -1334948224) {
                break;
            }
        }

        // Eleven candidates, 89 to 99.
        for (int i = 89; i < 100; ++i) {
            key[480] = (byte) i;
            if (sha1_32(key) == -561088499) {
                break;
            }
        }

        for (int i = 119; i < 127; ++i) {
            key[481] = (byte) i;
            if (sha1_32(key) == 1490042438) {
                break;
            }
        }

        for (int i = 50; i < 60; ++i) {
            key[482] = (byte) i;
            if (sha1_32(key) == 1496494463) {
                break;
            }
        }

        for (int i = 7; i < 16; ++i) {
            key[483] = (byte) i;
            if (sha1_32(key) == 745954919) {
                break;
            }
        }

        for (int i = 89; i < 106; ++i) {
            key[484] = (byte) i;
            if (sha1_32(key) == -1353761712) {
                break;
            }
        }

        // Eight candidates, -19 to -12.
        for (int i = -19; i < -11; ++i) {
            key[485] = (byte) i;
            if (sha1_32(key) == -399755885) {
                break;
            }
        }

        for (int i = -58; i < -33; ++i) {
            key[486] = (byte) i;
            if (sha1_32(key) == 721487197) {
                break;
            }
        }

        for (int i = -53; i < -32; ++i) {
            key[487] = (byte) i;
            if (sha1_32(key) == 728951647) {
                break;
            }
        }

        for (int i = 34; i < 64; ++i) {
            key[488] = (byte) i;
            if (sha1_32(key) == -1010458721) {
                break;
            }
        }

        for (int i = 99; i < 120; ++i) {
            key[489] = (byte) i;
            if (sha1_32(key) == 497953690) {
                break;
            }
        }

        // Five candidates, -88 to -84.
        for (int i = -88; i < -83; ++i) {
            key[490] = (byte) i;
            if (sha1_32(key) == -318209571) {
                break;
            }
        }

        for (int i = 8; i < 34; ++i) {
            key[491] = (byte) i;
            if (sha1_32(key) == -577356200) {
                break;
            }
        }

        for (int i = -41; i < -28; ++i) {
            key[492] = (byte) i;
            if (sha1_32(key) == -775822673) {
                break;
            }
        }

        for (int i = -66; i < -57; ++i) {
            key[493] = (byte) i;
            if (sha1_32(key) == 184309963) {
                break;
            }
        }

        for (int i = -73; i < -64; ++i) {
            key[494] = (byte) i;
            if (sha1_32(key) == 1124915158) {
                break;
            }
        }

        // Eighteen candidates, 36 to 53.
        for (int i = 36; i < 54; ++i) {
            key[495] = (byte) i;
            if (sha1_32(key) == 1277081271) {
                break;
            }
        }

        for (int i = -43; i < -23; ++i) {
            key[496] = (byte) i;
            if (sha1_32(key) == 923995481) {
                break;
            }
        }

        for (int i = -119; i < -105; ++i) {
            key[497] = (byte) i;
            if (sha1_32(key) == 55334650) {
                break;
            }
        }

        for (int i = 45; i < 57; ++i) {
            key[498] = (byte) i;
            if (sha1_32(key) == 8329001) {
                break;
            }
        }

        for (int i = 50; i < 58; ++i) {
            key[499] = (byte) i;
            if (sha1_32(key) == 1527370279) {
                break;
            }
        }

        // Twelve candidates, 19 to 30.
        for (int i = 19; i < 31; ++i) {
            key[500] = (byte) i;
            if (sha1_32(key) == 82068642) {
                break;
            }
        }

        for (int i = -98; i < -85; ++i) {
            key[501] = (byte) i;
            if (sha1_32(key) == 1695692252) {
                break;
            }
        }

        for (int i = 79; i < 96; ++i) {
            key[502] = (byte) i;
            if (sha1_32(key) == -1046108702) {
                break;
            }
        }

        for (int i = 61; i < 66; ++i) {
            key[503] = (byte) i;
            if (sha1_32(key) == 1059775581) {
                break;
            }
        }

        for (int i = 66; i < 97; ++i) {
            key[504] = (byte) i;
            if (sha1_32(key) == 1964024818) {
                break;
            }
        }

        // Sixteen candidates, 5 to 20.
        for (int i = 5; i < 21; ++i) {
            key[505] = (byte) i;
            if (sha1_32(key) == 682088134) {
                break;
            }
        }

        for (int i = 43; i < 63; ++i) {
            key[506] = (byte) i;
            if (sha1_32(key) == -1338757059) {
                break;
            }
        }

        for (int i = 120; i < 128; ++i) {
            key[507] = (byte) i;
            if (sha1_32(key) == 1196973143) {
                break;
            }
        }

        for (int i = 73; i < 98; ++i) {
            key[508] = (byte) i;
            if (sha1_32(key) == 495222169) {
                break;
            }
        }

        for (int i = 35; i < 53; ++i) {
            key[509] = (byte) i;
            if (sha1_32(key) == 221178421) {
                break;
            }
        }

        // Eleven candidates, 100 to 110.
        for (int i = 100; i < 111; ++i) {
            key[510] = (byte) i;
            if (sha1_32(key) == 1869826018) {
                break;
            }
        }

        for (int i = 45; i < 68; ++i) {
            key[511] = (byte) i;
            if (sha1_32(key) == -1560889247) {
                break;
            }
        }

        for (int i = -52; i < -39; ++i) {
            key[512] = (byte) i;
            if (sha1_32(key) == 1783737392) {
                break;
            }
        }

        for (int i = 65; i < 72; ++i) {
            key[513] = (byte) i;
            if (sha1_32(key) == 1504765394) {
                break;
            }
        }

        // Two candidates, -55 and -54.
        for (int i = -55; i < -53; ++i) {
            key[514] = (byte) i;
            if (sha1_32(key) == -827273038) {
                break;
            }
        }

        // Twenty-two candidates, -128 to -107.
        for (int i = -128; i < -106; ++i) {
            key[515] = (byte) i;
            if (sha1_32(key) == -1186830199) {
                break;
            }
        }

        for (int i = -106; i < -89; ++i) {
            key[516] = (byte) i;
            if (sha1_32(key) == -2118739042) {
                break;
            }
        }

        for (int i = 23; i < 40; ++i) {
            key[517] = (byte) i;
            if (sha1_32(key) == 1749635554) {
                break;
            }
        }

        for (int i = 90; i < 100; ++i) {
            key[518] = (byte) i;
            if (sha1_32(key) == -495511802) {
                break;
            }
        }

        for (int i = 51; i < 62; ++i) {
            key[519] = (byte) i;
            if (sha1_32(key) == 982037720) {
                break;
            }
        }

        // Eighteen candidates, 110 to 127.
        for (int i = 110; i < 128; ++i) {
            key[520] = (byte) i;
            if (sha1_32(key) == 1524234366) {
                break;
            }
        }

        for (int i = 24; i < 47; ++i) {
            key[521] = (byte) i;
            if (sha1_32(key) == -890901080) {
                break;
            }
        }

        for (int i = 9; i < 19; ++i) {
            key[522] = (byte) i;
            if (sha1_32(key) == 1559866994) {
                break;
            }
        }

        for (int i = -63; i < -44; ++i) {
            key[523] = (byte) i;
            if (sha1_32(key) == 995439005) {
                break;
            }
        }

        for (int i = -50; i < -21; ++i) {
            key[524] = (byte) i;
            if (sha1_32(key) == -1270056589) {
                break;
            }
        }

        // Fifteen candidates, 10 to 24.
        for (int i = 10; i < 25; ++i) {
            key[525] = (byte) i;
            if (sha1_32(key) == 98439575) {
                break;
            }
        }

        for (int i = -73; i < -66; ++i) {
            key[526] = (byte) i;
            if (sha1_32(key) == -1226095517) {
                break;
            }
        }

        for (int i = 21; i < 41; ++i) {
            key[527] = (byte) i;
            if (sha1_32(key) == -741487244) {
                break;
            }
        }

        for (int i = 2; i < 18; ++i) {
            key[528] = (byte) i;
            if (sha1_32(key) == 1353790688) {
                break;
            }
        }

        for (int i = 119; i < 128; ++i) {
            key[529] = (byte) i;
            if (sha1_32(key) == -1035333439) {
                break;
            }
        }

        // Twenty-two candidates, -112 to -91.
        for (int i = -112; i < -90; ++i) {
            key[530] = (byte) i;
            if (sha1_32(key) == -1054796534) {
                break;
            }
        }

        for (int i = -43; i < -28; ++i) {
            key[531] = (byte) i;
            if (sha1_32(key) == 1743839227) {
                break;
            }
        }

        for (int i = -110; i < -89; ++i) {
            key[532] = (byte) i;
            if (sha1_32(key) == -1710006000) {
                break;
            }
        }

        for (int i = 24; i < 37; ++i) {
            key[533] = (byte) i;
            if (sha1_32(key) == 766018017) {
                break;
            }
        }

        for (int i = 82; i < 111; ++i) {
            key[534] = (byte) i;
            if (sha1_32(key) == -1293597992) {
                break;
            }
        }

        // Fifteen candidates, -128 to -114.
        for (int i = -128; i < -113; ++i) {
            key[535] = (byte) i;
            if (sha1_32(key) == 2094396296) {
                break;
            }
        }

        for (int i = 68; i < 85; ++i) {
            key[536] = (byte) i;
            if (sha1_32(key) == 718448094) {
                break;
            }
        }

        for (int i = -113; i < -105; ++i) {
            key[537] = (byte) i;
            if (sha1_32(key) == -2009932206) {
                break;
            }
        }

        for (int i = -88; i < -75; ++i) {
            key[538] = (byte) i;
            if (sha1_32(key) == 1697328282) {
                break;
            }
        }

        for (int i = 42; i < 49; ++i) {
            key[539] = (byte) i;
            if (sha1_32(key) == -810647480) {
                break;
            }
        }

        // Eight candidates, -13 to -6.
        for (int i = -13; i < -5; ++i) {
            key[540] = (byte) i;
            if (sha1_32(key) == 1522015620) {
                break;
            }
        }

        for (int i = -44; i < -27; ++i) {
            key[541] = (byte) i;
            if (sha1_32(key) == -1268379849) {
                break;
            }
        }

        for (int i = 106; i < 118; ++i) {
            key[542] = (byte) i;
            if (sha1_32(key) == 1414714107) {
                break;
            }
        }

        for (int i = -17; i < 1; ++i) {
            key[543] = (byte) i;
            if (sha1_32(key) == -356874159) {
                break;
            }
        }

        for (int i = -122; i < -92; ++i) {
            key[544] = (byte) i;
            if (sha1_32(key) == 1555177541) {
                break;
            }
        }

        // Twenty-eight candidates, 93 to 120.
        for (int i = 93; i < 121; ++i) {
            key[545] = (byte) i;
            if (sha1_32(key) == -320645016) {
                break;
            }
        }

        // Twenty-five candidates, -62 to -38.
        for (int i = -62; i < -37; ++i) {
            key[546] = (byte) i;
            if (sha1_32(key) == -1664644765) {
                break;
            }
        }

        for (int i = -61; i < -52; ++i) {
            key[547] = (byte) i;
            if (sha1_32(key) == 573488275) {
                break;
            }
        }

        for (int i = -111; i < -93; ++i) {
            key[548] = (byte) i;
            if (sha1_32(key) == 579406693) {
                break;
            }
        }

        for (int i = -7; i < 13; ++i) {
            key[549] = (byte) i;
            if (sha1_32(key) == -187307598) {
                break;
            }
        }

        // Twenty-four candidates, 75 to 98.
        for (int i = 75; i < 99; ++i) {
            key[550] = (byte) i;
            if (sha1_32(key) == -575750697) {
                break;
            }
        }

        for (int i = -37; i < -20; ++i) {
            key[551] = (byte) i;
            if (sha1_32(key) == -1241885046) {
                break;
            }
        }

        for (int i = -29; i < -7; ++i) {
            key[552] = (byte) i;
            if (sha1_32(key) == -1103506015) {
                break;
            }
        }

        for (int i = 50; i < 66; ++i) {
            key[553] = (byte) i;
            if (sha1_32(key) == 1314697482) {
                break;
            }
        }

        for (int i = -127; i < -107; ++i) {
            key[554] = (byte) i;
            if (sha1_32(key) == -1616628571) {
                break;
            }
        }

        // Five candidates, 54 to 58.
        for (int i = 54; i < 59; ++i) {
            key[555] = (byte) i;
            if (sha1_32(key) == 1146014564) {
                break;
            }
        }

        for (int i = 0; i < 24; ++i) {
            key[556] = (byte) i;
            if (sha1_32(key) == 1213504181) {
                break;
            }
        }

        for (int i = 11; i < 25; ++i) {
            key[557] = (byte) i;
            if (sha1_32(key) == -1918303370) {
                break;
            }
        }

        for (int i = -105; i < -91; ++i) {
            key[558] = (byte) i;
            if (sha1_32(key) == 344975316) {
                break;
            }
        }

        for (int i = -107; i < -92; ++i) {
            key[559] = (byte) i;
            if (sha1_32(key) == 267135823) {
                break;
            }
        }

        // Twenty-one candidates, -89 to -69; the next loop compares against this same constant.
        for (int i = -89; i < -68; ++i) {
            key[560] = (byte) i;
            if (sha1_32(key) == 1192744390) {
                break;
            }
        }

        // Same check value as the loop above. The first eight tries, -8 to -1, each change this
        // position away from the zero it held when the previous digest matched; at i = 0 the
        // buffer is restored exactly, the digest repeats, and the loop stops after nine tries with
        // key[561] at 0, provided key[560] was found.
        for (int i = -8; i < 13; ++i) {
            key[561] = (byte) i;
            if (sha1_32(key) == 1192744390) {
                break;
            }
        }

        // Ten candidates, 40 to 49.
        for (int i = 40; i < 50; ++i) {
            key[562] = (byte) i;
            if (sha1_32(key) == -1087276295) {
                break;
            }
        }

        for (int i = -26; i < -15; ++i) {
            key[563] = (byte) i;
            if (sha1_32(key) == -1124127287) {
                break;
            }
        }

        for (int i = 25; i < 33; ++i) {
            key[564] = (byte) i;
            if (sha1_32(key) == 1001637018) {
                break;
            }
        }

        // Seventeen candidates, 103 to 119.
        for (int i = 103; i < 120; ++i) {
            key[565] = (byte) i;
            if (sha1_32(key) == 1403996316) {
                break;
            }
        }

        for (int i = -128; i < -111; ++i) {
            key[566] = (byte) i;
            if (sha1_32(key) == -1802896152) {
                break;
            }
        }

        for (int i = -125; i < -105; ++i) {
            key[567] = (byte) i;
            if (sha1_32(key) == 1262658444) {
                break;
            }
        }

        for (int i = -30; i < -18; ++i) {
            key[568] = (byte) i;
            if (sha1_32(key) == -1586941668) {
                break;
            }
        }

        for (int i = -73; i < -61; ++i) {
            key[569] = (byte) i;
            if (sha1_32(key) == -1444014947) {
                break;
            }
        }

        // Seventeen candidates, -75 to -59.
        for (int i = -75; i < -58; ++i) {
            key[570] = (byte) i;
            if (sha1_32(key) == -265570363) {
                break;
            }
        }

        for (int i = 121; i < 126; ++i) {
            key[571] = (byte) i;
            if (sha1_32(key) == -814509351) {
                break;
            }
        }

        for (int i = -60; i < -36; ++i) {
            key[572] = (byte) i;
            if (sha1_32(key) == -1023631700) {
                break;
            }
        }

        for (int i = -96; i < -82; ++i) {
            key[573] = (byte) i;
            if (sha1_32(key) == -1535415341) {
                break;
            }
        }

        for (int i = 96; i < 112; ++i) {
            key[574] = (byte) i;
            if (sha1_32(key) == 1518713464) {
                break;
            }
        }

        // Twelve candidates, -128 to -117.
        for (int i = -128; i < -116; ++i) {
            key[575] = (byte) i;
            if (sha1_32(key) == 1404649020) {
                break;
            }
        }

        for (int i = -41; i < -32; ++i) {
            key[576] = (byte) i;
            if (sha1_32(key) == -533814825) {
                break;
            }
        }

        for (int i = -128; i < -110; ++i) {
            key[577] = (byte) i;
            if (sha1_32(key) == -1991629185) {
                break;
            }
        }

        for (int i = 87; i < 110; ++i) {
            key[578] = (byte) i;
            if (sha1_32(key) == 183073027) {
                break;
            }
        }

        for (int i = 80; i < 94; ++i) {
            key[579] = (byte) i;
            if (sha1_32(key) == -1232738295) {
                break;
            }
        }

        // Five candidates, 39 to 43.
        for (int i = 39; i < 44; ++i) {
            key[580] = (byte) i;
            if (sha1_32(key) == -1150290824) {
                break;
            }
        }

        for (int i = 79; i < 88; ++i) {
            key[581] = (byte) i;
            if (sha1_32(key) == -1566498322) {
                break;
            }
        }

        // The single value 72 is assigned unconditionally; the comparison cannot alter what is
        // stored.
        for (int i = 72; i < 73; ++i) {
            key[582] = (byte) i;
            if (sha1_32(key) == -398937495) {
                break;
            }
        }

        for (int i = -120; i < -95; ++i) {
            key[583] = (byte) i;
            if (sha1_32(key) == -2072873223) {
                break;
            }
        }

        for (int i = 41; i < 59; ++i) {
            key[584] = (byte) i;
            if (sha1_32(key) == 1508070510) {
                break;
            }
        }

        // Seven candidates, -34 to -28.
        for (int i = -34; i < -27; ++i) {
            key[585] = (byte) i;
            if (sha1_32(key) == -1939016981) {
                break;
            }
        }

        for (int i = 53; i < 77; ++i) {
            key[586] = (byte) i;
            if (sha1_32(key) == -1931574573) {
                break;
            }
        }

        for (int i = 29; i < 47; ++i) {
            key[587] = (byte) i;
            if (sha1_32(key) == -651806991) {
                break;
            }
        }

        for (int i = 107; i < 124; ++i) {
            key[588] = (byte) i;
            if (sha1_32(key) == 1068925203) {
                break;
            }
        }

        for (int i = -51; i < -28; ++i) {
            key[589] = (byte) i;
            if (sha1_32(key) == -1940390261) {
                break;
            }
        }

        // Fifteen candidates, -128 to -114.
        for (int i = -128; i < -113; ++i) {
            key[590] = (byte) i;
            if (sha1_32(key) == -243280484) {
                break;
            }
        }

        for (int i = 79; i < 97; ++i) {
            key[591] = (byte) i;
            if (sha1_32(key) == -723100891) {
                break;
            }
        }

        for (int i = 82; i < 93; ++i) {
            key[592] = (byte) i;
            if (sha1_32(key) == -1527827255) {
                break;
            }
        }

        for (int i = -84; i < -72; ++i) {
            key[593] = (byte) i;
            if (sha1_32(key) == -1027169744) {
                break;
            }
        }

        for (int i = -87; i < -68; ++i) {
            key[594] = (byte) i;
            if (sha1_32(key) == -217014242) {
                break;
            }
        }

        // Eighteen candidates, 75 to 92.
        for (int i = 75; i < 93; ++i) {
            key[595] = (byte) i;
            if (sha1_32(key) == -1818837280) {
                break;
            }
        }

        for (int i = -4; i < 5; ++i) {
            key[596] = (byte) i;
            if (sha1_32(key) == -739689241) {
                break;
            }
        }

        for (int i = 66; i < 80; ++i) {
            key[597] = (byte) i;
            if (sha1_32(key) == -1202927104) {
                break;
            }
        }

        for (int i = 45; i < 52; ++i) {
            key[598] = (byte) i;
            if (sha1_32(key) == -494107460) {
                break;
            }
        }

        for (int i = -93; i < -65; ++i) {
            key[599] = (byte) i;
            if (sha1_32(key) == 2013928554) {
                break;
            }
        }

        // Twenty-one candidates, 97 to 117; the next loop reuses this check constant.
        for (int i = 97; i < 118; ++i) {
            key[600] = (byte) i;
            if (sha1_32(key) == 1763235007) {
                break;
            }
        }

        // Same check value as the loop above. Tries -6 to -1 each differ from the buffer that
        // matched there; the seventh try, 0, restores it exactly, so the digest repeats and the
        // loop ends with key[601] at 0 when key[600] was found.
        for (int i = -6; i < 16; ++i) {
            key[601] = (byte) i;
            if (sha1_32(key) == 1763235007) {
                break;
            }
        }

        for (int i = 16; i < 40; ++i) {
            key[602] = (byte) i;
            if (sha1_32(key) == -2005545598) {
                break;
            }
        }

        for (int i = 23; i < 42; ++i) {
            key[603] = (byte) i;
            if (sha1_32(key) == 1481159824) {
                break;
            }
        }

        for (int i = -103; i < -87; ++i) {
            key[604] = (byte) i;
            if (sha1_32(key) == 1051042502) {
                break;
            }
        }

        // Twenty-five candidates, -116 to -92.
        for (int i = -116; i < -91; ++i) {
            key[605] = (byte) i;
            if (sha1_32(key) == -271972053) {
                break;
            }
        }

        for (int i = -59; i < -36; ++i) {
            key[606] = (byte) i;
            if (sha1_32(key) == 176575339) {
                break;
            }
        }

        for (int i = -30; i < -19; ++i) {
            key[607] = (byte) i;
            if (sha1_32(key) == -1549600040) {
                break;
            }
        }

        for (int i = -21; i < -12; ++i) {
            key[608] = (byte) i;
            if (sha1_32(key) == -170251747) {
                break;
            }
        }

        for (int i = -97; i < -90; ++i) {
            key[609] = (byte) i;
            if (sha1_32(key) == 118743817) {
                break;
            }
        }

        // Fifteen candidates, -106 to -92.
        for (int i = -106; i < -91; ++i) {
            key[610] = (byte) i;
            if (sha1_32(key) == -855126465) {
                break;
            }
        }

        for (int i = 46; i < 53; ++i) {
            key[611] = (byte) i;
            if (sha1_32(key) == -158696713) {
                break;
            }
        }

        for (int i = -107; i < -94; ++i) {
            key[612] = (byte) i;
            if (sha1_32(key) == -1919160409) {
                break;
            }
        }

        for (int i = 51; i < 68; ++i) {
            key[613] = (byte) i;
            if (sha1_32(key) == -1217846943) {
                break;
            }
        }

        for (int i = -43; i < -34; ++i) {
            key[614] = (byte) i;
            if (sha1_32(key) == -1307226118) {
                break;
            }
        }

        // Ten candidates, -99 to -90.
        for (int i = -99; i < -89; ++i) {
            key[615] = (byte) i;
            if (sha1_32(key) == -913732488) {
                break;
            }
        }

        for (int i = -26; i < -10; ++i) {
            key[616] = (byte) i;
            if (sha1_32(key) == -113000726) {
                break;
            }
        }

        for (int i = -48; i < -25; ++i) {
            key[617] = (byte) i;
            if (sha1_32(key) == 1658604260) {
                break;
            }
        }

        for (int i = -33; i < -15; ++i) {
            key[618] = (byte) i;
            if (sha1_32(key) == 369466408) {
                break;
            }
        }

        for (int i = -126; i < -106; ++i) {
            key[619] = (byte) i;
            if (sha1_32(key) == -888436478) {
                break;
            }
        }

        // Three candidates, 47 to 49.
        for (int i = 47; i < 50; ++i) {
            key[620] = (byte) i;
            if (sha1_32(key) == 394711091) {
                break;
            }
        }

        for (int i = 68; i < 80; ++i) {
            key[621] = (byte) i;
            if (sha1_32(key) == 1467836863) {
                break;
            }
        }

        for (int i = 3; i < 16; ++i) {
            key[622] = (byte) i;
            if (sha1_32(key) == 116772077) {
                break;
            }
        }

        for (int i = 111; i < 127; ++i) {
            key[623] = (byte) i;
            if (sha1_32(key) == 925318257) {
                break;
            }
        }

        for (int i = 24; i < 28; ++i) {
            key[624] = (byte) i;
            if (sha1_32(key) == 1406245810) {
                break;
            }
        }

        // Twenty-one candidates, -62 to -42; its check constant is repeated by the next loop.
        for (int i = -62; i < -41; ++i) {
            key[625] = (byte) i;
            if (sha1_32(key) == 710761579) {
                break;
            }
        }

        // Same check value as the loop above. After -2 and -1 fail, the third try, 0, leaves the
        // buffer identical to the one that matched above, so the digest repeats and key[626] ends
        // at 0 when key[625] was found.
        for (int i = -2; i < 13; ++i) {
            key[626] = (byte) i;
            if (sha1_32(key) == 710761579) {
                break;
            }
        }

        for (int i = -49; i < -29; ++i) {
            key[627] = (byte) i;
            if (sha1_32(key) == -1789280847) {
                break;
            }
        }

        for (int i = 51; i < 61; ++i) {
            key[628] = (byte) i;
            if (sha1_32(key) == -652285729) {
                break;
            }
        }

        for (int i = -72; i < -54; ++i) {
            key[629] = (byte) i;
            if (sha1_32(key) == -1867854972) {
                break;
            }
        }

        // Ten candidates, 64 to 73.
        for (int i = 64; i < 74; ++i) {
            key[630] = (byte) i;
            if (sha1_32(key) == -1954882263) {
                break;
            }
        }

        for (int i = 79; i < 91; ++i) {
            key[631] = (byte) i;
            if (sha1_32(key) == 30657921) {
                break;
            }
        }

        for (int i = -33; i < -20; ++i) {
            key[632] = (byte) i;
            if (sha1_32(key) == 1498699145) {
                break;
            }
        }

        for (int i = 14; i < 37; ++i) {
            key[633] = (byte) i;
            if (sha1_32(key) == -1972844547) {
                break;
            }
        }

        for (int i = 34; i < 56; ++i) {
            key[634] = (byte) i;
            if (sha1_32(key) == 693721627) {
                break;
            }
        }

        // Ten candidates, 58 to 67.
        for (int i = 58; i < 68; ++i) {
            key[635] = (byte) i;
            if (sha1_32(key) == 702586221) {
                break;
            }
        }

        for (int i = -104; i < -84; ++i) {
            key[636] = (byte) i;
            if (sha1_32(key) == -1782481945) {
                break;
            }
        }

        for (int i = 4; i < 18; ++i) {
            key[637] = (byte) i;
            if (sha1_32(key) == -1733004920) {
                break;
            }
        }

        for (int i = 102; i < 118; ++i) {
            key[638] = (byte) i;
            if (sha1_32(key) == 1689462525) {
                break;
            }
        }

        for (int i = 28; i < 38; ++i) {
            key[639] = (byte) i;
            if (sha1_32(key) == -346257064) {
                break;
            }
        }

        // Twenty-four candidates, 46 to 69.
        for (int i = 46; i < 70; ++i) {
            key[640] = (byte) i;
            if (sha1_32(key) == -1307423938) {
                break;
            }
        }

        for (int i = 44; i < 67; ++i) {
            key[641] = (byte) i;
            if (sha1_32(key) == -204865398) {
                break;
            }
        }

        for (int i = -73; i < -60; ++i) {
            key[642] = (byte) i;
            if (sha1_32(key) == 1453228948) {
                break;
            }
        }

        for (int i = 110; i < 128; ++i) {
            key[643] = (byte) i;
            if (sha1_32(key) == 1055961676) {
                break;
            }
        }

        for (int i = -35; i < -8; ++i) {
            key[644] = (byte) i;
            if (sha1_32(key) == -100254747) {
                break;
            }
        }

        // Eighteen candidates, 52 to 69.
        for (int i = 52; i < 70; ++i) {
            key[645] = (byte) i;
            if (sha1_32(key) == 1122521754) {
                break;
            }
        }

        // Two candidates, -100 and -99.
        for (int i = -100; i < -98; ++i) {
            key[646] = (byte) i;
            if (sha1_32(key) == 1337928632) {
                break;
            }
        }

        for (int i = -44; i < -32; ++i) {
            key[647] = (byte) i;
            if (sha1_32(key) == -1075629608) {
                break;
            }
        }

        for (int i = 9; i < 17; ++i) {
            key[648] = (byte) i;
            if (sha1_32(key) == -850525862) {
                break;
            }
        }

        for (int i = -32; i < -5; ++i) {
            key[649] = (byte) i;
            if (sha1_32(key) == 982493479) {
                break;
            }
        }

        // Fifteen candidates, -61 to -47.
        for (int i = -61; i < -46; ++i) {
            key[650] = (byte) i;
            if (sha1_32(key) == 1032568123) {
                break;
            }
        }

        for (int i = 57; i < 60; ++i) {
            key[651] = (byte) i;
            if (sha1_32(key) == 1961962216) {
                break;
            }
        }

        for (int i = -26; i < -16; ++i) {
            key[652] = (byte) i;
            if (sha1_32(key) == 604007026) {
                break;
            }
        }

        for (int i = -30; i < -5; ++i) {
            key[653] = (byte) i;
            if (sha1_32(key) == 1865096664) {
                break;
            }
        }

        // Two candidates, 48 and 49.
        for (int i = 48; i < 50; ++i) {
            key[654] = (byte) i;
            if (sha1_32(key) == -783176051) {
                break;
            }
        }

        // Sixteen candidates, 81 to 96.
        for (int i = 81; i < 97; ++i) {
            key[655] = (byte) i;
            if (sha1_32(key) == 1980891496) {
                break;
            }
        }

        for (int i = -25; i < 0; ++i) {
            key[656] = (byte) i;
            if (sha1_32(key) == 83587209) {
                break;
            }
        }

        for (int i = 80; i < 98; ++i) {
            key[657] = (byte) i;
            if (sha1_32(key) == -924194868) {
                break;
            }
        }

        for (int i = -65; i < -59; ++i) {
            key[658] = (byte) i;
            if (sha1_32(key) == -777010858) {
                break;
            }
        }

        for (int i = -56; i < -50; ++i) {
            key[659] = (byte) i;
            if (sha1_32(key) == 452497108) {
                break;
            }
        }

        // Twenty candidates, -80 to -61.
        for (int i = -80; i < -60; ++i) {
            key[660] = (byte) i;
            if (sha1_32(key) == 407870404) {
                break;
            }
        }

        for (int i = 23; i < 35; ++i) {
            key[661] = (byte) i;
            if (sha1_32(key) == 1754152798) {
                break;
            }
        }

        for (int i = 6; i < 28; ++i) {
            key[662] = (byte) i;
            if (sha1_32(key) == 1990055536) {
                break;
            }
        }

        for (int i = -82; i < -56; ++i) {
            key[663] = (byte) i;
            if (sha1_32(key) == -1115965004) {
                break;
            }
        }

        for (int i = -47; i < -26; ++i) {
            key[664] = (byte) i;
            if (sha1_32(key) == 1768610514) {
                break;
            }
        }

        // Twenty candidates, -58 to -39.
        for (int i = -58; i < -38; ++i) {
            key[665] = (byte) i;
            if (sha1_32(key) == 2077891184) {
                break;
            }
        }

        for (int i = -47; i < -42; ++i) {
            key[666] = (byte) i;
            if (sha1_32(key) == -1255709869) {
                break;
            }
        }

        for (int i = 120; i < 128; ++i) {
            key[667] = (byte) i;
            if (sha1_32(key) == -801040802) {
                break;
            }
        }

        for (int i = -25; i < -15; ++i) {
            key[668] = (byte) i;
            if (sha1_32(key) == 230360320) {
                break;
            }
        }

        for (int i = -69; i < -40; ++i) {
            key[669] = (byte) i;
            if (sha1_32(key) == 1565644609) {
                break;
            }
        }

        // Ten candidates, -21 to -12.
        for (int i = -21; i < -11; ++i) {
            key[670] = (byte) i;
            if (sha1_32(key) == 876214087) {
                break;
            }
        }

        for (int i = 2; i < 9; ++i) {
            key[671] = (byte) i;
            if (sha1_32(key) == 308644455) {
                break;
            }
        }

        for (int i = 39; i < 60; ++i) {
            key[672] = (byte) i;
            if (sha1_32(key) == -950489253) {
                break;
            }
        }

        for (int i = 48; i < 54; ++i) {
            key[673] = (byte) i;
            if (sha1_32(key) == -1261807031) {
                break;
            }
        }

        for (int i = 41; i < 50; ++i) {
            key[674] = (byte) i;
            if (sha1_32(key) == 932007924) {
                break;
            }
        }

        // Twenty-two candidates, -108 to -87.
        for (int i = -108; i < -86; ++i) {
            key[675] = (byte) i;
            if (sha1_32(key) == 1639257241) {
                break;
            }
        }

        for (int i = -86; i < -72; ++i) {
            key[676] = (byte) i;
            if (sha1_32(key) == 112789763) {
                break;
            }
        }

        for (int i = -107; i < -99; ++i) {
            key[677] = (byte) i;
            if (sha1_32(key) == -1383514063) {
                break;
            }
        }

        for (int i = -33; i < -26; ++i) {
            key[678] = (byte) i;
            if (sha1_32(key) == 100265063) {
                break;
            }
        }

        for (int i = 85; i < 113; ++i) {
            key[679] = (byte) i;
            if (sha1_32(key) == 1990752444) {
                break;
            }
        }

        // Sixteen candidates, 35 to 50.
        for (int i = 35; i < 51; ++i) {
            key[680] = (byte) i;
            if (sha1_32(key) == -36916331) {
                break;
            }
        }

        for (int i = 98; i < 112; ++i) {
            key[681] = (byte) i;
            if (sha1_32(key) == 1501829127) {
                break;
            }
        }

        for (int i = 70; i < 86; ++i) {
            key[682] = (byte) i;
            if (sha1_32(key) == -1656489051) {
                break;
            }
        }

        for (int i = 52; i < 58; ++i) {
            key[683] = (byte) i;
            if (sha1_32(key) == -306830449) {
                break;
            }
        }

        for (int i = -11; i < 10; ++i) {
            key[684] = (byte) i;
            if (sha1_32(key) == -147773214) {
                break;
            }
        }

        // Twenty-two candidates, -2 to 19.
        for (int i = -2; i < 20; ++i) {
            key[685] = (byte) i;
            if (sha1_32(key) == 640094371) {
                break;
            }
        }

        for (int i = 80; i < 103; ++i) {
            key[686] = (byte) i;
            if (sha1_32(key) == 1680557134) {
                break;
            }
        }

        for (int i = -31; i < -14; ++i) {
            key[687] = (byte) i;
            if (sha1_32(key) == 1881227972) {
                break;
            }
        }

        for (int i = 93; i < 109; ++i) {
            key[688] = (byte) i;
            if (sha1_32(key) == -830716133) {
                break;
            }
        }

        for (int i = -14; i < 7; ++i) {
            key[689] = (byte) i;
            if (sha1_32(key) == -2070163350) {
                break;
            }
        }

        // Thirteen candidates, 49 to 61.
        for (int i = 49; i < 62; ++i) {
            key[690] = (byte) i;
            if (sha1_32(key) == 561990292) {
                break;
            }
        }

        for (int i = -106; i < -83; ++i) {
            key[691] = (byte) i;
            if (sha1_32(key) == 557155100) {
                break;
            }
        }

        for (int i = -100; i < -86; ++i) {
            key[692] = (byte) i;
            if (sha1_32(key) == 946397448) {
                break;
            }
        }

        for (int i = -87; i < -76; ++i) {
            key[693] = (byte) i;
            if (sha1_32(key) == 515921657) {
                break;
            }
        }

        for (int i = 110; i < 128; ++i) {
            key[694] = (byte) i;
            if (sha1_32(key) == -1604039781) {
                break;
            }
        }

        // Fifteen candidates, 74 to 88.
        for (int i = 74; i < 89; ++i) {
            key[695] = (byte) i;
            if (sha1_32(key) == 755840563) {
                break;
            }
        }

        for (int i = -64; i < -52; ++i) {
            key[696] = (byte) i;
            if (sha1_32(key) == 1173812180) {
                break;
            }
        }

        for (int i = 82; i < 104; ++i) {
            key[697] = (byte) i;
            if (sha1_32(key) == 649600135) {
                break;
            }
        }

        for (int i = 68; i < 75; ++i) {
            key[698] = (byte) i;
            if (sha1_32(key) == -725006512) {
                break;
            }
        }

        for (int i = -115; i < -100; ++i) {
            key[699] = (byte) i;
            if (sha1_32(key) == 2102895526) {
                break;
            }
        }

        // Eleven candidates, -24 to -14.
        for (int i = -24; i < -13; ++i) {
            key[700] = (byte) i;
            if (sha1_32(key) == -1404491698) {
                break;
            }
        }

        for (int i = -64; i < -35; ++i) {
            key[701] = (byte) i;
            if (sha1_32(key) == -1985306303) {
                break;
            }
        }

        for (int i = -31; i < -5; ++i) {
            key[702] = (byte) i;
            if (sha1_32(key) == 1291285522) {
                break;
            }
        }

        for (int i = -107; i < -90; ++i) {
            key[703] = (byte) i;
            if (sha1_32(key) == -481277328) {
                break;
            }
        }

        for (int i = -71; i < -60; ++i) {
            key[704] = (byte) i;
            if (sha1_32(key) == -653416607) {
                break;
            }
        }

        // Twenty candidates, -75 to -56.
        for (int i = -75; i < -55; ++i) {
            key[705] = (byte) i;
            if (sha1_32(key) == -407575278) {
                break;
            }
        }

        for (int i = -53; i < -33; ++i) {
            key[706] = (byte) i;
            if (sha1_32(key) == -1008895504) {
                break;
            }
        }

        for (int i = 73; i < 91; ++i) {
            key[707] = (byte) i;
            if (sha1_32(key) == 480032235) {
                break;
            }
        }

        for (int i = -113; i < -94; ++i) {
            key[708] = (byte) i;
            if (sha1_32(key) == -1023699703) {
                break;
            }
        }

        for (int i = -102; i < -83; ++i) {
            key[709] = (byte) i;
            if (sha1_32(key) == 2129932065) {
                break;
            }
        }

        // Nine candidates, -97 to -89.
        for (int i = -97; i < -88; ++i) {
            key[710] = (byte) i;
            if (sha1_32(key) == -1617602229) {
                break;
            }
        }

        for (int i = -107; i < -80; ++i) {
            key[711] = (byte) i;
            if (sha1_32(key) == -410649372) {
                break;
            }
        }

        for (int i = -101; i < -85; ++i) {
            key[712] = (byte) i;
            if (sha1_32(key) == -1615956982) {
                break;
            }
        }

        for (int i = -69; i < -51; ++i) {
            key[713] = (byte) i;
            if (sha1_32(key) == 260238351) {
                break;
            }
        }

        for (int i = 53; i < 70; ++i) {
            key[714] = (byte) i;
            if (sha1_32(key) == 1815859735) {
                break;
            }
        }

        // Sixteen candidates, -61 to -46.
        for (int i = -61; i < -45; ++i) {
            key[715] = (byte) i;
            if (sha1_32(key) == -2134461619) {
                break;
            }
        }

        for (int i = -7; i < 19; ++i) {
            key[716] = (byte) i;
            if (sha1_32(key) == -1730572255) {
                break;
            }
        }

        for (int i = -68; i < -44; ++i) {
            key[717] = (byte) i;
            if (sha1_32(key) == -157478309) {
                break;
            }
        }

        for (int i = 64; i < 73; ++i) {
            key[718] = (byte) i;
            if (sha1_32(key) == 952379108) {
                break;
            }
        }

        for (int i = 63; i < 71; ++i) {
            key[719] = (byte) i;
            if (sha1_32(key) == -728449593) {
                break;
            }
        }

        // Twenty-five candidates, 44 to 68.
        for (int i = 44; i < 69; ++i) {
            key[720] = (byte) i;
            if (sha1_32(key) == -1431333871) {
                break;
            }
        }

        for (int i = 111; i < 128; ++i) {
            key[721] = (byte) i;
            if (sha1_32(key) == 1071959420) {
                break;
            }
        }

        for (int i = -80; i < -67; ++i) {
            key[722] = (byte) i;
            if (sha1_32(key) == -1371239867) {
                break;
            }
        }

        for (int i = 19; i < 35; ++i) {
            key[723] = (byte) i;
            if (sha1_32(key) == 1903557519) {
                break;
            }
        }

        for (int i = 95; i < 105; ++i) {
            key[724] = (byte) i;
            if (sha1_32(key) == -241219731) {
                break;
            }
        }

        // Twenty-seven candidates, -49 to -23.
        for (int i = -49; i < -22; ++i) {
            key[725] = (byte) i;
            if (sha1_32(key) == 315250478) {
                break;
            }
        }

        for (int i = -128; i < -109; ++i) {
            key[726] = (byte) i;
            if (sha1_32(key) == 1283788136) {
                break;
            }
        }

        for (int i = -34; i < -14; ++i) {
            key[727] = (byte) i;
            if (sha1_32(key) == -572914701) {
                break;
            }
        }

        for (int i = -46; i < -32; ++i) {
            key[728] = (byte) i;
            if (sha1_32(key) == 1500787172) {
                break;
            }
        }

        for (int i = 8; i < 26; ++i) {
            key[729] = (byte) i;
            if (sha1_32(key) == -576199228) {
                break;
            }
        }

        // Fifteen candidates, -47 to -33.
        for (int i = -47; i < -32; ++i) {
            key[730] = (byte) i;
            if (sha1_32(key) == 1687336897) {
                break;
            }
        }

        for (int i = -68; i < -57; ++i) {
            key[731] = (byte) i;
            if (sha1_32(key) == 2115707813) {
                break;
            }
        }

        for (int i = 12; i < 28; ++i) {
            key[732] = (byte) i;
            if (sha1_32(key) == -1639215087) {
                break;
            }
        }

        for (int i = -77; i < -51; ++i) {
            key[733] = (byte) i;
            if (sha1_32(key) == 1364092385) {
                break;
            }
        }

        for (int i = 2; i < 15; ++i) {
            key[734] = (byte) i;
            if (sha1_32(key) == 1732120338) {
                break;
            }
        }

        // Eleven candidates, 95 to 105.
        for (int i = 95; i < 106; ++i) {
            key[735] = (byte) i;
            if (sha1_32(key) == 1174922261) {
                break;
            }
        }

        for (int i = 112; i < 128; ++i) {
            key[736] = (byte) i;
            if (sha1_32(key) == 508163421) {
                break;
            }
        }

        for (int i = 96; i < 112; ++i) {
            key[737] = (byte) i;
            if (sha1_32(key) == -60102772) {
                break;
            }
        }

        for (int i = 18; i < 34; ++i) {
            key[738] = (byte) i;
            if (sha1_32(key) == -2009116814) {
                break;
            }
        }

        for (int i = 15; i < 28; ++i) {
            key[739] = (byte) i;
            if (sha1_32(key) == -1578970145) {
                break;
            }
        }

        // Eighteen candidates, -68 to -51.
        for (int i = -68; i < -50; ++i) {
            key[740] = (byte) i;
            if (sha1_32(key) == -1114475461) {
                break;
            }
        }

        for (int i = 0; i < 12; ++i) {
            key[741] = (byte) i;
            if (sha1_32(key) == 941824282) {
                break;
            }
        }

        for (int i = -93; i < -77; ++i) {
            key[742] = (byte) i;
            if (sha1_32(key) == 1287485979) {
                break;
            }
        }

        for (int i = 80; i < 84; ++i) {
            key[743] = (byte) i;
            if (sha1_32(key) == -515397492) {
                break;
            }
        }

        for (int i = 38; i < 52; ++i) {
            key[744] = (byte) i;
            if (sha1_32(key) == -2139493332) {
                break;
            }
        }

        // Fifteen candidates, 81 to 95.
        for (int i = 81; i < 96; ++i) {
            key[745] = (byte) i;
            if (sha1_32(key) == 59705257) {
                break;
            }
        }

        for (int i = -115; i < -88; ++i) {
            key[746] = (byte) i;
            if (sha1_32(key) == 1820557854) {
                break;
            }
        }

        for (int i = 111; i < 123; ++i) {
            key[747] = (byte) i;
            if (sha1_32(key) == 1353824675) {
                break;
            }
        }

        for (int i = -41; i < -18; ++i) {
            key[748] = (byte) i;
            if (sha1_32(key) == 200960099) {
                break;
            }
        }

        for (int i = -65; i < -48; ++i) {
            key[749] = (byte) i;
            if (sha1_32(key) == -1175284272) {
                break;
            }
        }

        // Thirteen candidates, -81 to -69.
        for (int i = -81; i < -68; ++i) {
            key[750] = (byte) i;
            if (sha1_32(key) == 1275475946) {
                break;
            }
        }

        for (int i = 92; i < 99; ++i) {
            key[751] = (byte) i;
            if (sha1_32(key) == 1778031001) {
                break;
            }
        }

        for (int i = -47; i < -35; ++i) {
            key[752] = (byte) i;
            if (sha1_32(key) == 89291766) {
                break;
            }
        }

        for (int i = -28; i < -11; ++i) {
            key[753] = (byte) i;
            if (sha1_32(key) == -1850269910) {
                break;
            }
        }

        for (int i = -5; i < 6; ++i) {
            key[754] = (byte) i;
            if (sha1_32(key) == -657447241) {
                break;
            }
        }

        // Ten candidates, -24 to -15.
        for (int i = -24; i < -14; ++i) {
            key[755] = (byte) i;
            if (sha1_32(key) == -2093244324) {
                break;
            }
        }

        for (int i = -1; i < 12; ++i) {
            key[756] = (byte) i;
            if (sha1_32(key) == -286295363) {
                break;
            }
        }

        for (int i = 80; i < 95; ++i) {
            key[757] = (byte) i;
            if (sha1_32(key) == 552285279) {
                break;
            }
        }

        for (int i = -128; i < -119; ++i) {
            key[758] = (byte) i;
            if (sha1_32(key) == -604276668) {
                break;
            }
        }

        for (int i = -93; i < -85; ++i) {
            key[759] = (byte) i;
            if (sha1_32(key) == 439971202) {
                break;
            }
        }

        // Seventeen candidates, -42 to -26.
        for (int i = -42; i < -25; ++i) {
            key[760] = (byte) i;
            if (sha1_32(key) == -522031511) {
                break;
            }
        }

        for (int i = -85; i < -75; ++i) {
            key[761] = (byte) i;
            if (sha1_32(key) == -1250663786) {
                break;
            }
        }

        for (int i = -26; i < -15; ++i) {
            key[762] = (byte) i;
            if (sha1_32(key) == 844497445) {
                break;
            }
        }

        for (int i = 97; i < 100; ++i) {
            key[763] = (byte) i;
            if (sha1_32(key) == -1208325397) {
                break;
            }
        }

        for (int i = 77; i < 91; ++i) {
            key[764] = (byte) i;
            if (sha1_32(key) == -1635582656) {
                break;
            }
        }

        // Fifteen candidates, -58 to -44.
        for (int i = -58; i < -43; ++i) {
            key[765] = (byte) i;
            if (sha1_32(key) == 1296263291) {
                break;
            }
        }

        for (int i = 92; i < 109; ++i) {
            key[766] = (byte) i;
            if (sha1_32(key) == 1724955276) {
                break;
            }
        }

        for (int i = 93; i < 108; ++i) {
            key[767] = (byte) i;
            if (sha1_32(key) == 712925720) {
                break;
            }
        }

        for (int i = 1; i < 14; ++i) {
            key[768] = (byte) i;
            if (sha1_32(key) == -1559962120) {
                break;
            }
        }

        for (int i = 82; i < 102; ++i) {
            key[769] = (byte) i;
            if (sha1_32(key) == 1132318758) {
                break;
            }
        }

        // Twenty-four candidates, 37 to 60.
        for (int i = 37; i < 61; ++i) {
            key[770] = (byte) i;
            if (sha1_32(key) == 1360555774) {
                break;
            }
        }

        for (int i = -70; i < -56; ++i) {
            key[771] = (byte) i;
            if (sha1_32(key) == -1074834057) {
                break;
            }
        }

        for (int i = -13; i < -7; ++i) {
            key[772] = (byte) i;
            if (sha1_32(key) == 1336556591) {
                break;
            }
        }

        for (int i = 100; i < 103; ++i) {
            key[773] = (byte) i;
            if (sha1_32(key) == 680508135) {
                break;
            }
        }

        for (int i = 42; i < 49; ++i) {
            key[774] = (byte) i;
            if (sha1_32(key) == -2087722010) {
                break;
            }
        }

        // Six candidates, -32 to -27.
        for (int i = -32; i < -26; ++i) {
            key[775] = (byte) i;
            if (sha1_32(key) == -1216714616) {
                break;
            }
        }

        for (int i = -44; i < -25; ++i) {
            key[776] = (byte) i;
            if (sha1_32(key) == 233873426) {
                break;
            }
        }

        for (int i = 108; i < 118; ++i) {
            key[777] = (byte) i;
            if (sha1_32(key) == -584511393) {
                break;
            }
        }

        for (int i = 109; i < 128; ++i) {
            key[778] = (byte) i;
            if (sha1_32(key) == 290873797) {
                break;
            }
        }

        for (int i = -125; i < -106; ++i) {
            key[779] = (byte) i;
            if (sha1_32(key) == -1356898991) {
                break;
            }
        }

        // Twelve candidates, -30 to -19.
        for (int i = -30; i < -18; ++i) {
            key[780] = (byte) i;
            if (sha1_32(key) == 347143544) {
                break;
            }
        }

        for (int i = -75; i < -72; ++i) {
            key[781] = (byte) i;
            if (sha1_32(key) == -949438825) {
                break;
            }
        }

        for (int i = -105; i < -82; ++i) {
            key[782] = (byte) i;
            if (sha1_32(key) == 162098893) {
                break;
            }
        }

        for (int i = 13; i < 37; ++i) {
            key[783] = (byte) i;
            if (sha1_32(key) == 2130146480) {
                break;
            }
        }

        for (int i = 6; i < 23; ++i) {
            key[784] = (byte) i;
            if (sha1_32(key) == -1371218022) {
                break;
            }
        }

        // Sixteen candidates, -63 to -48.
        for (int i = -63; i < -47; ++i) {
            key[785] = (byte) i;
            if (sha1_32(key) == 1112364768) {
                break;
            }
        }

        for (int i = 74; i < 87; ++i) {
            key[786] = (byte) i;
            if (sha1_32(key) == -1556976001) {
                break;
            }
        }

        // Two candidates, 5 and 6.
        for (int i = 5; i < 7; ++i) {
            key[787] = (byte) i;
            if (sha1_32(key) == 424700481) {
                break;
            }
        }

        for (int i = 113; i < 121; ++i) {
            key[788] = (byte) i;
            if (sha1_32(key) == -1713685335) {
                break;
            }
        }

        for (int i = -40; i < -24; ++i) {
            key[789] = (byte) i;
            if (sha1_32(key) == -1992978218) {
                break;
            }
        }

        // Nineteen candidates, 1 to 19.
        for (int i = 1; i < 20; ++i) {
            key[790] = (byte) i;
            if (sha1_32(key) == -903446267) {
                break;
            }
        }

        for (int i = -7; i < 13; ++i) {
            key[791] = (byte) i;
            if (sha1_32(key) == 1660262516) {
                break;
            }
        }

        for (int i = -95; i < -79; ++i) {
            key[792] = (byte) i;
            if (sha1_32(key) == 1005377541) {
                break;
            }
        }

        for (int i = 104; i < 115; ++i) {
            key[793] = (byte) i;
            if (sha1_32(key) == -2011291929) {
                break;
            }
        }

        for (int i = 2; i < 24; ++i) {
            key[794] = (byte) i;
            if (sha1_32(key) == -1254768858) {
                break;
            }
        }

        // Three candidates, -43 to -41.
        for (int i = -43; i < -40; ++i) {
            key[795] = (byte) i;
            if (sha1_32(key) == 416012032) {
                break;
            }
        }

        for (int i = -97; i < -76; ++i) {
            key[796] = (byte) i;
            if (sha1_32(key) == -725622304) {
                break;
            }
        }

        for (int i = 95; i < 121; ++i) {
            key[797] = (byte) i;
            if (sha1_32(key) == -1082472641) {
                break;
            }
        }

        for (int i = -71; i < -62; ++i) {
            key[798] = (byte) i;
            if (sha1_32(key) == -1891330570) {
                break;
            }
        }

        for (int i = 107; i < 128; ++i) {
            key[799] = (byte) i;
            if (sha1_32(key) == -487769714) {
                break;
            }
        }

        // Twenty-four candidates, 40 to 63.
        for (int i = 40; i < 64; ++i) {
            key[800] = (byte) i;
            if (sha1_32(key) == -249996167) {
                break;
            }
        }

        for (int i = -98; i < -91; ++i) {
            key[801] = (byte) i;
            if (sha1_32(key) == 82022465) {
                break;
            }
        }

        for (int i = 6; i < 21; ++i) {
            key[802] = (byte) i;
            if (sha1_32(key) == -1298742550) {
                break;
            }
        }

        for (int i = -86; i < -66; ++i) {
            key[803] = (byte) i;
            if (sha1_32(key) == 183554597) {
                break;
            }
        }

        for (int i = 84; i < 98; ++i) {
            key[804] = (byte) i;
            if (sha1_32(key) == -939887732) {
                break;
            }
        }

        // Eleven candidates, -107 to -97.
        for (int i = -107; i < -96; ++i) {
            key[805] = (byte) i;
            if (sha1_32(key) == -1179759781) {
                break;
            }
        }

        for (int i = 90; i < 120; ++i) {
            key[806] = (byte) i;
            if (sha1_32(key) == -2076138868) {
                break;
            }
        }

        for (int i = 63; i < 75; ++i) {
            key[807] = (byte) i;
            if (sha1_32(key) == -2146453641) {
                break;
            }
        }

        for (int i = -118; i < -108; ++i) {
            key[808] = (byte) i;
            if (sha1_32(key) == 1117823296) {
                break;
            }
        }

        for (int i = -28; i < -8; ++i) {
            key[809] = (byte) i;
            if (sha1_32(key) == 136855210) {
                break;
            }
        }

        // Twenty-five candidates, -110 to -86.
        for (int i = -110; i < -85; ++i) {
            key[810] = (byte) i;
            if (sha1_32(key) == 1120676635) {
                break;
            }
        }

        for (int i = 78; i < 87; ++i) {
            key[811] = (byte) i;
            if (sha1_32(key) == -1521599645) {
                break;
            }
        }

        for (int i = -30; i < -10; ++i) {
            key[812] = (byte) i;
            if (sha1_32(key) == 218959308) {
                break;
            }
        }

        for (int i = 123; i < 127; ++i) {
            key[813] = (byte) i;
            if (sha1_32(key) == 2062688485) {
                break;
            }
        }

        for (int i = -70; i < -54; ++i) {
            key[814] = (byte) i;
            if (sha1_32(key) == 1668065954) {
                break;
            }
        }

        // Twenty-nine candidates, 82 to 110.
        for (int i = 82; i < 111; ++i) {
            key[815] = (byte) i;
            if (sha1_32(key) == -520719794) {
                break;
            }
        }

        for (int i = 49; i < 55; ++i) {
            key[816] = (byte) i;
            if (sha1_32(key) == -1143366243) {
                break;
            }
        }

        for (int i = 13; i < 29; ++i) {
            key[817] = (byte) i;
            if (sha1_32(key) == 253420148) {
                break;
            }
        }

        for (int i = -57; i < -47; ++i) {
            key[818] = (byte) i;
            if (sha1_32(key) == 1048908687) {
                break;
            }
        }

        for (int i = -27; i < 1; ++i) {
            key[819] = (byte) i;
            if (sha1_32(key) == -1507855692) {
                break;
            }
        }

        // Seventeen candidates, -128 to -112.
        for (int i = -128; i < -111; ++i) {
            key[820] = (byte) i;
            if (sha1_32(key) == 974873585) {
                break;
            }
        }

        for (int i = 65; i < 93; ++i) {
            key[821] = (byte) i;
            if (sha1_32(key) == 331003757) {
                break;
            }
        }

        for (int i = -48; i < -36; ++i) {
            key[822] = (byte) i;
            if (sha1_32(key) == 1524200937) {
                break;
            }
        }

        for (int i = -78; i < -57; ++i) {
            key[823] = (byte) i;
            if (sha1_32(key) == 670036330) {
                break;
            }
        }

        for (int i = -9; i < 15; ++i) {
            key[824] = (byte) i;
            if (sha1_32(key) == -1944463785) {
                break;
            }
        }

        // Twenty-seven candidates, 49 to 75.
        for (int i = 49; i < 76; ++i) {
            key[825] = (byte) i;
            if (sha1_32(key) == 643174337) {
                break;
            }
        }

        for (int i = 33; i < 37; ++i) {
            key[826] = (byte) i;
            if (sha1_32(key) == -1032971428) {
                break;
            }
        }

        for (int i = 43; i < 47; ++i) {
            key[827] = (byte) i;
            if (sha1_32(key) == 1300537026) {
                break;
            }
        }

        for (int i = -39; i < -29; ++i) {
            key[828] = (byte) i;
            if (sha1_32(key) == 1353109818) {
                break;
            }
        }

        for (int i = 1; i < 19; ++i) {
            key[829] = (byte) i;
            if (sha1_32(key) == 1652047557) {
                break;
            }
        }

        // Thirteen candidates, 80 to 92.
        for (int i = 80; i < 93; ++i) {
            key[830] = (byte) i;
            if (sha1_32(key) == 1791519073) {
                break;
            }
        }

        for (int i = 87; i < 91; ++i) {
            key[831] = (byte) i;
            if (sha1_32(key) == -1617622128) {
                break;
            }
        }

        for (int i = -38; i < -15; ++i) {
            key[832] = (byte) i;
            if (sha1_32(key) == -1107390564) {
                break;
            }
        }

        for (int i = -89; i < -68; ++i) {
            key[833] = (byte) i;
            if (sha1_32(key) == 1022467702) {
                break;
            }
        }

        for (int i = 54; i < 67; ++i) {
            key[834] = (byte) i;
            if (sha1_32(key) == -190520235) {
                break;
            }
        }

        // Sixteen candidates, -128 to -113.
        for (int i = -128; i < -112; ++i) {
            key[835] = (byte) i;
            if (sha1_32(key) == 269009133) {
                break;
            }
        }

        for (int i = 112; i < 128; ++i) {
            key[836] = (byte) i;
            if (sha1_32(key) == 1225266722) {
                break;
            }
        }

        for (int i = -83; i < -70; ++i) {
            key[837] = (byte) i;
            if (sha1_32(key) == 1186477172) {
                break;
            }
        }

        for (int i = -107; i < -92; ++i) {
            key[838] = (byte) i;
            if (sha1_32(key) == -959301602) {
                break;
            }
        }

        for (int i = 80; i < 93; ++i) {
            key[839] = (byte) i;
            if (sha1_32(key) == -1387530043) {
                break;
            }
        }

        // Five candidates, -98 to -94.
        for (int i = -98; i < -93; ++i) {
            key[840] = (byte) i;
            if (sha1_32(key) == -1509622076) {
                break;
            }
        }

        for (int i = -128; i < -121; ++i) {
            key[841] = (byte) i;
            if (sha1_32(key) == -1282779539) {
                break;
            }
        }

        for (int i = -84; i < -58; ++i) {
            key[842] = (byte) i;
            if (sha1_32(key) == -1925486589) {
                break;
            }
        }

        for (int i = -76; i < -59; ++i) {
            key[843] = (byte) i;
            if (sha1_32(key) == 1032980699) {
                break;
            }
        }

        for (int i = -128; i < -109; ++i) {
            key[844] = (byte) i;
            if (sha1_32(key) == -466500193) {
                break;
            }
        }

        // Twenty-one candidates, 18 to 38.
        for (int i = 18; i < 39; ++i) {
            key[845] = (byte) i;
            if (sha1_32(key) == -44617855) {
                break;
            }
        }

        for (int i = 27; i < 48; ++i) {
            key[846] = (byte) i;
            if (sha1_32(key) == 1648346710) {
                break;
            }
        }

        for (int i = 62; i < 77; ++i) {
            key[847] = (byte) i;
            if (sha1_32(key) == 27674495) {
                break;
            }
        }

        for (int i = 75; i < 87; ++i) {
            key[848] = (byte) i;
            if (sha1_32(key) == 1727538317) {
                break;
            }
        }

        for (int i = -90; i < -80; ++i) {
            key[849] = (byte) i;
            if (sha1_32(key) == -1592294775) {
                break;
            }
        }

        // Seventeen candidates, 8 to 24.
        for (int i = 8; i < 25; ++i) {
            key[850] = (byte) i;
            if (sha1_32(key) == 1542431314) {
                break;
            }
        }

        for (int i = 49; i < 77; ++i) {
            key[851] = (byte) i;
            if (sha1_32(key) == -297489765) {
                break;
            }
        }

        for (int i = 111; i < 123; ++i) {
            key[852] = (byte) i;
            if (sha1_32(key) == 2078660824) {
                break;
            }
        }

        for (int i = -126; i < -119; ++i) {
            key[853] = (byte) i;
            if (sha1_32(key) == -399653734) {
                break;
            }
        }

        for (int i = 95; i < 112; ++i) {
            key[854] = (byte) i;
            if (sha1_32(key) == 677917542) {
                break;
            }
        }

        // Ten candidates, -101 to -92.
        for (int i = -101; i < -91; ++i) {
            key[855] = (byte) i;
            if (sha1_32(key) == 830289557) {
                break;
            }
        }

        for (int i = -47; i < -43; ++i) {
            key[856] = (byte) i;
            if (sha1_32(key) == -1400842023) {
                break;
            }
        }

        for (int i = 91; i < 105; ++i) {
            key[857] = (byte) i;
            if (sha1_32(key) == -413739120) {
                break;
            }
        }

        for (int i = -105; i < -87; ++i) {
            key[858] = (byte) i;
            if (sha1_32(key) == -582299182) {
                break;
            }
        }

        for (int i = 85; i < 96; ++i) {
            key[859] = (byte) i;
            if (sha1_32(key) == -1992623246) {
                break;
            }
        }

        // Twenty-five candidates, -120 to -96.
        for (int i = -120; i < -95; ++i) {
            key[860] = (byte) i;
            if (sha1_32(key) == 147976799) {
                break;
            }
        }

        for (int i = -121; i < -105; ++i) {
            key[861] = (byte) i;
            if (sha1_32(key) == -242391370) {
                break;
            }
        }

        for (int i = -4; i < 2; ++i) {
            key[862] = (byte) i;
            if (sha1_32(key) == 1114422641) {
                break;
            }
        }

        for (int i = 41; i < 63; ++i) {
            key[863] = (byte) i;
            if (sha1_32(key) == -696776980) {
                break;
            }
        }

        for (int i = 47; i < 71; ++i) {
            key[864] = (byte) i;
            if (sha1_32(key) == -1904662479) {
                break;
            }
        }

        // Ten candidates, -106 to -97.
        for (int i = -106; i < -96; ++i) {
            key[865] = (byte) i;
            if (sha1_32(key) == 1388203562) {
                break;
            }
        }

        for (int i = 80; i < 97; ++i) {
            key[866] = (byte) i;
            if (sha1_32(key) == 876825101) {
                break;
            }
        }

        for (int i = 23; i < 43; ++i) {
            key[867] = (byte) i;
            if (sha1_32(key) == -470385273) {
                break;
            }
        }

        for (int i = 81; i < 93; ++i) {
            key[868] = (byte) i;
            if (sha1_32(key) == -798895462) {
                break;
            }
        }

        for (int i = 87; i < 96; ++i) {
            key[869] = (byte) i;
            if (sha1_32(key) == 2028365159) {
                break;
            }
        }

        // Five candidates, -54 to -50.
        for (int i = -54; i < -49; ++i) {
            key[870] = (byte) i;
            if (sha1_32(key) == 1050130798) {
                break;
            }
        }

        for (int i = 47; i < 72; ++i) {
            key[871] = (byte) i;
            if (sha1_32(key) == 1311274064) {
                break;
            }
        }

        for (int i = -48; i < -39; ++i) {
            key[872] = (byte) i;
            if (sha1_32(key) == -177041617) {
                break;
            }
        }

        for (int i = 57; i < 70; ++i) {
            key[873] = (byte) i;
            if (sha1_32(key) == 1584027264) {
                break;
            }
        }

        for (int i = 27; i < 40; ++i) {
            key[874] = (byte) i;
            if (sha1_32(key) == 862290320) {
                break;
            }
        }

        // Twenty-seven candidates, 13 to 39.
        for (int i = 13; i < 40; ++i) {
            key[875] = (byte) i;
            if (sha1_32(key) == -944599077) {
                break;
            }
        }

        for (int i = 70; i < 90; ++i) {
            key[876] = (byte) i;
            if (sha1_32(key) == -1522666103) {
                break;
            }
        }

        for (int i = 79; i < 102; ++i) {
            key[877] = (byte) i;
            if (sha1_32(key) == -285690628) {
                break;
            }
        }

        for (int i = -103; i < -91; ++i) {
            key[878] = (byte) i;
            if (sha1_32(key) == 1533196616) {
                break;
            }
        }

        for (int i = -123; i < -111; ++i) {
            key[879] = (byte) i;
            if (sha1_32(key) == 1335232882) {
                break;
            }
        }

        // Fourteen candidates, -11 to 2.
        for (int i = -11; i < 3; ++i) {
            key[880] = (byte) i;
            if (sha1_32(key) == -1481959500) {
                break;
            }
        }

        for (int i = 75; i < 90; ++i) {
            key[881] = (byte) i;
            if (sha1_32(key) == -1356350821) {
                break;
            }
        }

        for (int i = -78; i < -67; ++i) {
            key[882] = (byte) i;
            if (sha1_32(key) == -823282049) {
                break;
            }
        }

        for (int i = -70; i < -53; ++i) {
            key[883] = (byte) i;
            if (sha1_32(key) == 1817430703) {
                break;
            }
        }

        for (int i = -4; i < 6; ++i) {
            key[884] = (byte) i;
            if (sha1_32(key) == 736404512) {
                break;
            }
        }

        // Twenty-five candidates, -36 to -12.
        for (int i = -36; i < -11; ++i) {
            key[885] = (byte) i;
            if (sha1_32(key) == -2144834133) {
                break;
            }
        }

        for (int i = 102; i < 117; ++i) {
            key[886] = (byte) i;
            if (sha1_32(key) == 386413150) {
                break;
            }
        }

        for (int i = -88; i < -78; ++i) {
            key[887] = (byte) i;
            if (sha1_32(key) == -923608365) {
                break;
            }
        }

        for (int i = 84; i < 98; ++i) {
            key[888] = (byte) i;
            if (sha1_32(key) == -24067986) {
                break;
            }
        }

        for (int i = 68; i < 79; ++i) {
            key[889] = (byte) i;
            if (sha1_32(key) == -901100304) {
                break;
            }
        }

        // Twelve candidates, -128 to -117.
        for (int i = -128; i < -116; ++i) {
            key[890] = (byte) i;
            if (sha1_32(key) == -8012953) {
                break;
            }
        }

        for (int i = -16; i < -5; ++i) {
            key[891] = (byte) i;
            if (sha1_32(key) == -1251078335) {
                break;
            }
        }

        for (int i = -43; i < -21; ++i) {
            key[892] = (byte) i;
            if (sha1_32(key) == 1304934749) {
                break;
            }
        }

        for (int i = 120; i < 126; ++i) {
            key[893] = (byte) i;
            if (sha1_32(key) == 492537854) {
                break;
            }
        }

        for (int i = -24; i < -9; ++i) {
            key[894] = (byte) i;
            if (sha1_32(key) == -1727956354) {
                break;
            }
        }

        // Ten candidates, 9 to 18.
        for (int i = 9; i < 19; ++i) {
            key[895] = (byte) i;
            if (sha1_32(key) == -277874525) {
                break;
            }
        }

        for (int i = 62; i < 65; ++i) {
            key[896] = (byte) i;
            if (sha1_32(key) == 1332590967) {
                break;
            }
        }

        for (int i = -48; i < -40; ++i) {
            key[897] = (byte) i;
            if (sha1_32(key) == 1308509625) {
                break;
            }
        }

        for (int i = -103; i < -84; ++i) {
            key[898] = (byte) i;
            if (sha1_32(key) == 1750830154) {
                break;
            }
        }

        for (int i = 12; i < 30; ++i) {
            key[899] = (byte) i;
            if (sha1_32(key) == -51491958) {
                break;
            }
        }

        // Only -32 is tried, so key[900] is set to it whatever the digest says.
        for (int i = -32; i < -31; ++i) {
            key[900] = (byte) i;
            if (sha1_32(key) == 1186589659) {
                break;
            }
        }

        for (int i = 9; i < 35; ++i) {
            key[901] = (byte) i;
            if (sha1_32(key) == -1848217857) {
                break;
            }
        }

        for (int i = -93; i < -75; ++i) {
            key[902] = (byte) i;
            if (sha1_32(key) == 1809852730) {
                break;
            }
        }

        for (int i = 39; i < 60; ++i) {
            key[903] = (byte) i;
            if (sha1_32(key) == 1042804003) {
                break;
            }
        }

        for (int i = -22; i < -7; ++i) {
            key[904] = (byte) i;
            if (sha1_32(key) == 62472366) {
                break;
            }
        }

        // Twelve candidates, -73 to -62.
        for (int i = -73; i < -61; ++i) {
            key[905] = (byte) i;
            if (sha1_32(key) == -1299389539) {
                break;
            }
        }

        for (int i = -64; i < -35; ++i) {
            key[906] = (byte) i;
            if (sha1_32(key) == 941647121) {
                break;
            }
        }

        for (int i = -73; i < -60; ++i) {
            key[907] = (byte) i;
            if (sha1_32(key) == 792670168) {
                break;
            }
        }

        for (int i = 61; i < 66; ++i) {
            key[908] = (byte) i;
            if (sha1_32(key) == -275107878) {
                break;
            }
        }

        for (int i = 58; i < 63; ++i) {
            key[909] = (byte) i;
            if (sha1_32(key) == -1140464491) {
                break;
            }
        }

        // Twenty-seven candidates, 17 to 43.
        for (int i = 17; i < 44; ++i) {
            key[910] = (byte) i;
            if (sha1_32(key) == 1087468670) {
                break;
            }
        }

        for (int i = -78; i < -75; ++i) {
            key[911] = (byte) i;
            if (sha1_32(key) == -669614667) {
                break;
            }
        }

        for (int i = 115; i < 125; ++i) {
            key[912] = (byte) i;
            if (sha1_32(key) == 1746819215) {
                break;
            }
        }

        for (int i = 39; i < 49; ++i) {
            key[913] = (byte) i;
            if (sha1_32(key) == 635355469) {
                break;
            }
        }

        for (int i = -20; i < -12; ++i) {
            key[914] = (byte) i;
            if (sha1_32(key) == 665500487) {
                break;
            }
        }

        // Sixteen candidates, 69 to 84.
        for (int i = 69; i < 85; ++i) {
            key[915] = (byte) i;
            if (sha1_32(key) == -1585363653) {
                break;
            }
        }

        for (int i = 47; i < 59; ++i) {
            key[916] = (byte) i;
            if (sha1_32(key) == 319480639) {
                break;
            }
        }

        for (int i = -94; i < -78; ++i) {
            key[917] = (byte) i;
            if (sha1_32(key) == -288676621) {
                break;
            }
        }

        for (int i = -95; i < -80; ++i) {
            key[918] = (byte) i;
            if (sha1_32(key) == -285833411) {
                break;
            }
        }

        for (int i = -71; i < -46; ++i) {
            key[919] = (byte) i;
            if (sha1_32(key) == -895296342) {
                break;
            }
        }

        // Twenty-five candidates, -50 to -26.
        for (int i = -50; i < -25; ++i) {
            key[920] = (byte) i;
            if (sha1_32(key) == -522738780) {
                break;
            }
        }

        for (int i = 115; i < 128; ++i) {
            key[921] = (byte) i;
            if (sha1_32(key) == 84490070) {
                break;
            }
        }

        for (int i = 52; i < 65; ++i) {
            key[922] = (byte) i;
            if (sha1_32(key) == -1476982089) {
                break;
            }
        }

        for (int i = 73; i < 93; ++i) {
            key[923] = (byte) i;
            if (sha1_32(key) == -1990893813) {
                break;
            }
        }

        for (int i = 80; i < 99; ++i) {
            key[924] = (byte) i;
            if (sha1_32(key) == -1266043463) {
                break;
            }
        }

        // Twenty-four candidates, -68 to -45.
        for (int i = -68; i < -44; ++i) {
            key[925] = (byte) i;
            if (sha1_32(key) == -1754881642) {
                break;
            }
        }

        for (int i = 50; i < 75; ++i) {
            key[926] = (byte) i;
            if (sha1_32(key) == 174499897) {
                break;
            }
        }

        for (int i = 3; i < 16; ++i) {
            key[927] = (byte) i;
            if (sha1_32(key) == 1648034209) {
                break;
            }
        }

        for (int i = 9; i < 20; ++i) {
            key[928] = (byte) i;
            if (sha1_32(key) == -1766622758) {
                break;
            }
        }

        for (int i = -112; i < -102; ++i) {
            key[929] = (byte) i;
            if (sha1_32(key) == -1770228569) {
                break;
            }
        }

        // Fifteen candidates, 113 to 127.
        for (int i = 113; i < 128; ++i) {
            key[930] = (byte) i;
            if (sha1_32(key) == -2134808828) {
                break;
            }
        }

        for (int i = 94; i < 124; ++i) {
            key[931] = (byte) i;
            if (sha1_32(key) == 239376828) {
                break;
            }
        }

        for (int i = -93; i < -78; ++i) {
            key[932] = (byte) i;
            if (sha1_32(key) == -622124902) {
                break;
            }
        }

        for (int i = -92; i < -74; ++i) {
            key[933] = (byte) i;
            if (sha1_32(key) == 1932907280) {
                break;
            }
        }

        for (int i = 45; i < 54; ++i) {
            key[934] = (byte) i;
            if (sha1_32(key) == 964823406) {
                break;
            }
        }

        // Eighteen candidates, -84 to -67.
        for (int i = -84; i < -66; ++i) {
            key[935] = (byte) i;
            if (sha1_32(key) == -1223151962) {
                break;
            }
        }

        for (int i = 25; i < 49; ++i) {
            key[936] = (byte) i;
            if (sha1_32(key) == 661022208) {
                break;
            }
        }

        for (int i = 74; i < 90; ++i) {
            key[937] = (byte) i;
            if (sha1_32(key) == 1870743251) {
                break;
            }
        }

        for (int i = -33; i < -26; ++i) {
            key[938] = (byte) i;
            if (sha1_32(key) == 1730726057) {
                break;
            }
        }

        for (int i = 43; i < 50; ++i) {
            key[939] = (byte) i;
            if (sha1_32(key) == 1856285513) {
                break;
            }
        }

        // Twenty-seven candidates, -37 to -11.
        for (int i = -37; i < -10; ++i) {
            key[940] = (byte) i;
            if (sha1_32(key) == 707263276) {
                break;
            }
        }

        for (int i = -66; i < -44; ++i) {
            key[941] = (byte) i;
            if (sha1_32(key) == 744066198) {
                break;
            }
        }

        for (int i = 59; i < 81; ++i) {
            key[942] = (byte) i;
            if (sha1_32(key) == -1782975297) {
                break;
            }
        }

        for (int i = -67; i < -43; ++i) {
            key[943] = (byte) i;
            if (sha1_32(key) == 482366068) {
                break;
            }
        }

        for (int i = 35; i < 64; ++i) {
            key[944] = (byte) i;
            if (sha1_32(key) == -1313054234) {
                break;
            }
        }

        // Seventeen candidates, -128 to -112.
        for (int i = -128; i < -111; ++i) {
            key[945] = (byte) i;
            if (sha1_32(key) == 47748148) {
                break;
            }
        }

        for (int i = 118; i < 128; ++i) {
            key[946] = (byte) i;
            if (sha1_32(key) == 1269210370) {
                break;
            }
        }

        for (int i = 7; i < 26; ++i) {
            key[947] = (byte) i;
            if (sha1_32(key) == -2124517379) {
                break;
            }
        }

        for (int i = 72; i < 94; ++i) {
            key[948] = (byte) i;
            if (sha1_32(key) == 615959645) {
                break;
            }
        }

        for (int i = 37; i < 46; ++i) {
            key[949] = (byte) i;
            if (sha1_32(key) == -518969320) {
                break;
            }
        }

        // Fifteen candidates, -83 to -69.
        for (int i = -83; i < -68; ++i) {
            key[950] = (byte) i;
            if (sha1_32(key) == -1585875408) {
                break;
            }
        }

        for (int i = -67; i < -44; ++i) {
            key[951] = (byte) i;
            if (sha1_32(key) == -295722238) {
                break;
            }
        }

        for (int i = -77; i < -61; ++i) {
            key[952] = (byte) i;
            if (sha1_32(key) == 1767676531) {
                break;
            }
        }

        for (int i = -40; i < -36; ++i) {
            key[953] = (byte) i;
            if (sha1_32(key) == 275308383) {
                break;
            }
        }

        for (int i = 61; i < 69; ++i) {
            key[954] = (byte) i;
            if (sha1_32(key) == -1634586605) {
                break;
            }
        }

        // Twenty-one candidates, -89 to -69.
        for (int i = -89; i < -68; ++i) {
            key[955] = (byte) i;
            if (sha1_32(key) == 651136852) {
                break;
            }
        }

        for (int i = 64; i < 82; ++i) {
            key[956] = (byte) i;
            if (sha1_32(key) == -323298191) {
                break;
            }
        }

        for (int i = -46; i < -31; ++i) {
            key[957] = (byte) i;
            if (sha1_32(key) == 1111678562) {
                break;
            }
        }

        for (int i = -45; i < -34; ++i) {
            key[958] = (byte) i;
            if (sha1_32(key) == 1593241991) {
                break;
            }
        }

        for (int i = 45; i < 66; ++i) {
            key[959] = (byte) i;
            if (sha1_32(key) == -460717525) {
                break;
            }
        }

        // Thirteen candidates, 71 to 83.
        for (int i = 71; i < 84; ++i) {
            key[960] = (byte) i;
            if (sha1_32(key) == -51482111) {
                break;
            }
        }

        for (int i = 59; i < 82; ++i) {
            key[961] = (byte) i;
            if (sha1_32(key) == -670644432) {
                break;
            }
        }

        for (int i = -120; i < -106; ++i) {
            key[962] = (byte) i;
            if (sha1_32(key) == 1747083637) {
                break;
            }
        }

        for (int i = 63; i < 92; ++i) {
            key[963] = (byte) i;
            if (sha1_32(key) == -427730262) {
                break;
            }
        }

        for (int i = -123; i < -104; ++i) {
            key[964] = (byte) i;
            if (sha1_32(key) == -1995477357) {
                break;
            }
        }

        // Ten candidates, -106 to -97.
        for (int i = -106; i < -96; ++i) {
            key[965] = (byte) i;
            if (sha1_32(key) == 1270755114) {
                break;
            }
        }

        for (int i = 99; i < 118; ++i) {
            key[966] = (byte) i;
            if (sha1_32(key) == 110475350) {
                break;
            }
        }

        for (int i = 116; i < 124; ++i) {
            key[967] = (byte) i;
            if (sha1_32(key) == 1080981490) {
                break;
            }
        }

        for (int i = -66; i < -48; ++i) {
            key[968] = (byte) i;
            if (sha1_32(key) == 1765019301) {
                break;
            }
        }

        for (int i = -112; i < -99; ++i) {
            key[969] = (byte) i;
            if (sha1_32(key) == -1155026157) {
                break;
            }
        }

        // Four candidates, 76 to 79.
        for (int i = 76; i < 80; ++i) {
            key[970] = (byte) i;
            if (sha1_32(key) == -1094255048) {
                break;
            }
        }

        for (int i = -31; i < -27; ++i) {
            key[971] = (byte) i;
            if (sha1_32(key) == -299750396) {
                break;
            }
        }

        for (int i = 22; i < 42; ++i) {
            key[972] = (byte) i;
            if (sha1_32(key) == -576116698) {
                break;
            }
        }

        for (int i = 21; i < 29; ++i) {
            key[973] = (byte) i;
            if (sha1_32(key) == 479347221) {
                break;
            }
        }

        for (int i = -41; i < -30; ++i) {
            key[974] = (byte) i;
            if (sha1_32(key) == -1001185639) {
                break;
            }
        }

        // Twelve candidates, -54 to -43.
        for (int i = -54; i < -42; ++i) {
            key[975] = (byte) i;
            if (sha1_32(key) == 916995510) {
                break;
            }
        }

        for (int i = -128; i < -108; ++i) {
            key[976] = (byte) i;
            if (sha1_32(key) == 1283962136) {
                break;
            }
        }

        for (int i = 30; i < 46; ++i) {
            key[977] = (byte) i;
            if (sha1_32(key) == -728357479) {
                break;
            }
        }

        for (int i = -96; i < -77; ++i) {
            key[978] = (byte) i;
            if (sha1_32(key) == 630461355) {
                break;
            }
        }

        for (int i = 98; i < 108; ++i) {
            key[979] = (byte) i;
            if (sha1_32(key) == 1595136050) {
                break;
            }
        }

        // Twenty-one candidates, -81 to -61.
        for (int i = -81; i < -60; ++i) {
            key[980] = (byte) i;
            if (sha1_32(key) == -183011198) {
                break;
            }
        }

        for (int i = -67; i < -46; ++i) {
            key[981] = (byte) i;
            if (sha1_32(key) == -1454464677) {
                break;
            }
        }

        for (int i = 52; i < 62; ++i) {
            key[982] = (byte) i;
            if (sha1_32(key) == 2049888431) {
                break;
            }
        }

        for (int i = 109; i < 127; ++i) {
            key[983] = (byte) i;
            if (sha1_32(key) == 260346713) {
                break;
            }
        }

        for (int i = 58; i < 75; ++i) {
            key[984] = (byte) i;
            if (sha1_32(key) == -1773797639) {
                break;
            }
        }

        // Nine candidates, -115 to -107.
        for (int i = -115; i < -106; ++i) {
            key[985] = (byte) i;
            if (sha1_32(key) == 1594654078) {
                break;
            }
        }

        for (int i = 45; i < 61; ++i) {
            key[986] = (byte) i;
            if (sha1_32(key) == 1719833504) {
                break;
            }
        }

        for (int i = 8; i < 30; ++i) {
            key[987] = (byte) i;
            if (sha1_32(key) == 1260829121) {
                break;
            }
        }

        for (int i = 32; i < 53; ++i) {
            key[988] = (byte) i;
            if (sha1_32(key) == -345474414) {
                break;
            }
        }

        for (int i = 56; i < 86; ++i) {
            key[989] = (byte) i;
            if (sha1_32(key) == -1931203867) {
                break;
            }
        }

        // Fourteen candidates, -128 to -115.
        for (int i = -128; i < -114; ++i) {
            key[990] = (byte) i;
            if (sha1_32(key) == 1990581265) {
                break;
            }
        }

        for (int i = 84; i < 107; ++i) {
            key[991] = (byte) i;
            if (sha1_32(key) == 562959959) {
                break;
            }
        }

        for (int i = -80; i < -76; ++i) {
            key[992] = (byte) i;
            if (sha1_32(key) == 664158277) {
                break;
            }
        }

        for (int i = 4; i < 19; ++i) {
            key[993] = (byte) i;
            if (sha1_32(key) == 221506060) {
                break;
            }
        }

        for (int i = 15; i < 34; ++i) {
            key[994] = (byte) i;
            if (sha1_32(key) == 1635091312) {
                break;
            }
        }

        // Fourteen candidates, 14 to 27.
        for (int i = 14; i < 28; ++i) {
            key[995] = (byte) i;
            if (sha1_32(key) == -948023054) {
                break;
            }
        }

        for (int i = -72; i < -48; ++i) {
            key[996] = (byte) i;
            if (sha1_32(key) == 1110532330) {
                break;
            }
        }

        for (int i = -113; i < -97; ++i) {
            key[997] = (byte) i;
            if (sha1_32(key) == 1122482334) {
                break;
            }
        }

        for (int i = 79; i < 91; ++i) {
            key[998] = (byte) i;
            if (sha1_32(key) == 160732539) {
                break;
            }
        }

        for (int i = -76; i < -65; ++i) {
            key[999] = (byte) i;
            if (sha1_32(key) == 1142714009) {
                break;
            }
        }

        // Fifteen candidates, 4 to 18.
        for (int i = 4; i < 19; ++i) {
            key[1000] = (byte) i;
            if (sha1_32(key) == 1524288204) {
                break;
            }
        }

        for (int i = 105; i < 126; ++i) {
            key[1001] = (byte) i;
            if (sha1_32(key) == -1059547780) {
                break;
            }
        }

        for (int i = -122; i < -110; ++i) {
            key[1002] = (byte) i;
            if (sha1_32(key) == -990830765) {
                break;
            }
        }

        for (int i = 49; i < 68; ++i) {
            key[1003] = (byte) i;
            if (sha1_32(key) == -936866813) {
                break;
            }
        }

        for (int i = -34; i < -18; ++i) {
            key[1004] = (byte) i;
            if (sha1_32(key) == 2141285246) {
                break;
            }
        }

        // Fourteen candidates, 46 to 59.
        for (int i = 46; i < 60; ++i) {
            key[1005] = (byte) i;
            if (sha1_32(key) == -1234330829) {
                break;
            }
        }

        for (int i = -83; i < -73; ++i) {
            key[1006] = (byte) i;
            if (sha1_32(key) == -398403905) {
                break;
            }
        }

        for (int i = -24; i < -12; ++i) {
            key[1007] = (byte) i;
            if (sha1_32(key) == 747073398) {
                break;
            }
        }

        for (int i = 24; i < 44; ++i) {
            key[1008] = (byte) i;
            if (sha1_32(key) == -794771185) {
                break;
            }
        }

        for (int i = 74; i < 88; ++i) {
            key[1009] = (byte) i;
            if (sha1_32(key) == -840243831) {
                break;
            }
        }

        // Twenty-eight candidates, -103 to -76.
        for (int i = -103; i < -75; ++i) {
            key[1010] = (byte) i;
            if (sha1_32(key) == -1150576565) {
                break;
            }
        }

        for (int i = 87; i < 94; ++i) {
            key[1011] = (byte) i;
            if (sha1_32(key) == -1232272238) {
                break;
            }
        }

        for (int i = -71; i < -62; ++i) {
            key[1012] = (byte) i;
            if (sha1_32(key) == 1906465112) {
                break;
            }
        }

        for (int i = 111; i < 123; ++i) {
            key[1013] = (byte) i;
            if (sha1_32(key) == 178801452) {
                break;
            }
        }

        for (int i = 98; i < 115; ++i) {
            key[1014] = (byte) i;
            if (sha1_32(key) == 485624991) {
                break;
            }
        }

        // Only -123 is tried, so key[1015] takes that value unconditionally.
        for (int i = -123; i < -122; ++i) {
            key[1015] = (byte) i;
            if (sha1_32(key) == -1829112718) {
                break;
            }
        }

        for (int i = -10; i < 8; ++i) {
            key[1016] = (byte) i;
            if (sha1_32(key) == -1289126123) {
                break;
            }
        }

        for (int i = -35; i < -22; ++i) {
            key[1017] = (byte) i;
            if (sha1_32(key) == 1634706880) {
                break;
            }
        }

        for (int i = 91; i < 118; ++i) {
            key[1018] = (byte) i;
            if (sha1_32(key) == -1030254401) {
                break;
            }
        }

        for (int i = -126; i < -110; ++i) {
            key[1019] = (byte) i;
            if (sha1_32(key) == -1880241024) {
                break;
            }
        }

        // Two candidates, -27 and -26.
        for (int i = -27; i < -25; ++i) {
            key[1020] = (byte) i;
            if (sha1_32(key) == -264171491) {
                break;
            }
        }

        for (int i = -68; i < -57; ++i) {
            key[1021] = (byte) i;
            if (sha1_32(key) == 2130898430) {
                break;
            }
        }

        for (int i = 12; i < 17; ++i) {
            key[1022] = (byte) i;
            if (sha1_32(key) == 229855176) {
                break;
            }
        }

        for (int i = 108; i < 123; ++i) {
            key[1023] = (byte) i;
            if (sha1_32(key) == -1919326945) {
                break;
            }
        }

        for (int i = -87; i < -71; ++i) {
            key[1024] = (byte) i;
            if (sha1_32(key) == -2143705289) {
                break;
            }
        }

        // Seventeen candidates, 102 to 118.
        for (int i = 102; i < 119; ++i) {
            key[1025] = (byte) i;
            if (sha1_32(key) == -1115570142) {
                break;
            }
        }

        for (int i = 97; i < 109; ++i) {
            key[1026] = (byte) i;
            if (sha1_32(key) == -565700194) {
                break;
            }
        }

        for (int i = 119; i < 128; ++i) {
            key[1027] = (byte) i;
            if (sha1_32(key) == 1123147337) {
                break;
            }
        }

        for (int i = 17; i < 24; ++i) {
            key[1028] = (byte) i;
            if (sha1_32(key) == 1207624157) {
                break;
            }
        }

        for (int i = 111; i < 123; ++i) {
            key[1029] = (byte) i;
            if (sha1_32(key) == -299202453) {
                break;
            }
        }

        // Twenty candidates, 108 to 127.
        for (int i = 108; i < 128; ++i) {
            key[1030] = (byte) i;
            if (sha1_32(key) == -105397210) {
                break;
            }
        }

        for (int i = -84; i < -67; ++i) {
            key[1031] = (byte) i;
            if (sha1_32(key) == -699010512) {
                break;
            }
        }

        for (int i = -101; i < -97; ++i) {
            key[1032] = (byte) i;
            if (sha1_32(key) == 1833430128) {
                break;
            }
        }

        for (int i = -13; i < 6; ++i) {
            key[1033] = (byte) i;
            if (sha1_32(key) == -348380869) {
                break;
            }
        }

        for (int i = 100; i < 115; ++i) {
            key[1034] = (byte) i;
            if (sha1_32(key) == -901586592) {
                break;
            }
        }

        // Eight candidates, 47 to 54.
        for (int i = 47; i < 55; ++i) {
            key[1035] = (byte) i;
            if (sha1_32(key) == 591989393) {
                break;
            }
        }

        for (int i = -91; i < -82; ++i) {
            key[1036] = (byte) i;
            if (sha1_32(key) == -1440055324) {
                break;
            }
        }

        for (int i = 96; i < 105; ++i) {
            key[1037] = (byte) i;
            if (sha1_32(key) == -872755807) {
                break;
            }
        }

        for (int i = -10; i < 0; ++i) {
            key[1038] = (byte) i;
            if (sha1_32(key) == -1890509481) {
                break;
            }
        }

        for (int i = 17; i < 23; ++i) {
            key[1039] = (byte) i;
            if (sha1_32(key) == 1220141429) {
                break;
            }
        }

        // Fifteen candidates, -46 to -32.
        for (int i = -46; i < -31; ++i) {
            key[1040] = (byte) i;
            if (sha1_32(key) == -525599186) {
                break;
            }
        }

        for (int i = 39; i < 61; ++i) {
            key[1041] = (byte) i;
            if (sha1_32(key) == -886379280) {
                break;
            }
        }

        for (int i = -68; i < -58; ++i) {
            key[1042] = (byte) i;
            if (sha1_32(key) == 553001105) {
                break;
            }
        }

        for (int i = 67; i < 75; ++i) {
            key[1043] = (byte) i;
            if (sha1_32(key) == -363524303) {
                break;
            }
        }

        for (int i = 67; i < 78; ++i) {
            key[1044] = (byte) i;
            if (sha1_32(key) == -388293628) {
                break;
            }
        }

        // Seven candidates, 32 to 38.
        for (int i = 32; i < 39; ++i) {
            key[1045] = (byte) i;
            if (sha1_32(key) == 1959884418) {
                break;
            }
        }

        for (int i = 119; i < 128; ++i) {
            key[1046] = (byte) i;
            if (sha1_32(key) == -773262772) {
                break;
            }
        }

        for (int i = -27; i < -20; ++i) {
            key[1047] = (byte) i;
            if (sha1_32(key) == -509086591) {
                break;
            }
        }

        for (int i = -79; i < -58; ++i) {
            key[1048] = (byte) i;
            if (sha1_32(key) == 1688010731) {
                break;
            }
        }

        for (int i = 116; i < 128; ++i) {
            key[1049] = (byte) i;
            if (sha1_32(key) == 48279713) {
                break;
            }
        }

        // Twenty-one candidates, 27 to 47.
        for (int i = 27; i < 48; ++i) {
            key[1050] = (byte) i;
            if (sha1_32(key) == 1559776973) {
                break;
            }
        }

        for (int i = -74; i < -49; ++i) {
            key[1051] = (byte) i;
            if (sha1_32(key) == 1645660383) {
                break;
            }
        }

        for (int i = 98; i < 115; ++i) {
            key[1052] = (byte) i;
            if (sha1_32(key) == -2098600924) {
                break;
            }
        }

        for (int i = -7; i < 5; ++i) {
            key[1053] = (byte) i;
            if (sha1_32(key) == -1384800531) {
                break;
            }
        }

        for (int i = 62; i < 67; ++i) {
            key[1054] = (byte) i;
            if (sha1_32(key) == 1183668436) {
                break;
            }
        }

        // Twenty candidates, 53 to 72.
        for (int i = 53; i < 73; ++i) {
            key[1055] = (byte) i;
            if (sha1_32(key) == -252211249) {
                break;
            }
        }

        for (int i = -47; i < -21; ++i) {
            key[1056] = (byte) i;
            if (sha1_32(key) == -872971256) {
                break;
            }
        }

        for (int i = 20; i < 35; ++i) {
            key[1057] = (byte) i;
            if (sha1_32(key) == -1973335313) {
                break;
            }
        }

        for (int i = 105; i < 124; ++i) {
            key[1058] = (byte) i;
            if (sha1_32(key) == 1688270739) {
                break;
            }
        }

        for (int i = 94; i < 112; ++i) {
            key[1059] = (byte) i;
            if (sha1_32(key) == 1300495284) {
                break;
            }
        }

        // Sixteen candidates, 58 to 73.
        for (int i = 58; i < 74; ++i) {
            key[1060] = (byte) i;
            if (sha1_32(key) == -53859157) {
                break;
            }
        }

        for (int i = 17; i < 27; ++i) {
            key[1061] = (byte) i;
            if (sha1_32(key) == -792309038) {
                break;
            }
        }

        for (int i = -29; i < -8; ++i) {
            key[1062] = (byte) i;
            if (sha1_32(key) == 1135773433) {
                break;
            }
        }

        for (int i = -13; i < -2; ++i) {
            key[1063] = (byte) i;
            if (sha1_32(key) == -988129290) {
                break;
            }
        }

        for (int i = -38; i < -17; ++i) {
            key[1064] = (byte) i;
            if (sha1_32(key) == 1469043854) {
                break;
            }
        }

        // Seven candidates, 86 to 92.
        for (int i = 86; i < 93; ++i) {
            key[1065] = (byte) i;
            if (sha1_32(key) == 268545621) {
                break;
            }
        }

        for (int i = 76; i < 89; ++i) {
            key[1066] = (byte) i;
            if (sha1_32(key) == -1928384492) {
                break;
            }
        }

        for (int i = -13; i < 14; ++i) {
            key[1067] = (byte) i;
            if (sha1_32(key) == 658769613) {
                break;
            }
        }

        for (int i = -66; i < -42; ++i) {
            key[1068] = (byte) i;
            if (sha1_32(key) == 502248275) {
                break;
            }
        }

        for (int i = 35; i < 62; ++i) {
            key[1069] = (byte) i;
            if (sha1_32(key) == -989004710) {
                break;
            }
        }

        // Nine candidates, -96 to -88.
        for (int i = -96; i < -87; ++i) {
            key[1070] = (byte) i;
            if (sha1_32(key) == -1325883565) {
                break;
            }
        }

        for (int i = -20; i < -5; ++i) {
            key[1071] = (byte) i;
            if (sha1_32(key) == -426064240) {
                break;
            }
        }

        for (int i = 35; i < 59; ++i) {
            key[1072] = (byte) i;
            if (sha1_32(key) == -1026809905) {
                break;
            }
        }

        for (int i = 38; i < 62; ++i) {
            key[1073] = (byte) i;
            if (sha1_32(key) == -924879223) {
                break;
            }
        }

        for (int i = 69; i < 94; ++i) {
            key[1074] = (byte) i;
            if (sha1_32(key) == -1664950390) {
                break;
            }
        }

        // Sixteen candidates, 112 to 127.
        for (int i = 112; i < 128; ++i) {
            key[1075] = (byte) i;
            if (sha1_32(key) == 1080937590) {
                break;
            }
        }

        for (int i = -103; i < -91; ++i) {
            key[1076] = (byte) i;
            if (sha1_32(key) == -932192758) {
                break;
            }
        }

        for (int i = 91; i < 109; ++i) {
            key[1077] = (byte) i;
            if (sha1_32(key) == -2044879372) {
                break;
            }
        }

        for (int i = -40; i < -20; ++i) {
            key[1078] = (byte) i;
            if (sha1_32(key) == -1417044124) {
                break;
            }
        }

        for (int i = 69; i < 94; ++i) {
            key[1079] = (byte) i;
            if (sha1_32(key) == -1394708821) {
                break;
            }
        }

        // Fifteen candidates, -93 to -79.
        for (int i = -93; i < -78; ++i) {
            key[1080] = (byte) i;
            if (sha1_32(key) == 1101510662) {
                break;
            }
        }

        for (int i = -104; i < -84; ++i) {
            key[1081] = (byte) i;
            if (sha1_32(key) == -1373643579) {
                break;
            }
        }

        for (int i = -78; i < -73; ++i) {
            key[1082] = (byte) i;
            if (sha1_32(key) == 1154928629) {
                break;
            }
        }

        for (int i = 89; i < 113; ++i) {
            key[1083] = (byte) i;
            if (sha1_32(key) == 775105901) {
                break;
            }
        }

        for (int i = -110; i < -95; ++i) {
            key[1084] = (byte) i;
            if (sha1_32(key) == -1852462928) {
                break;
            }
        }

        // Twenty-four candidates, -60 to -37.
        for (int i = -60; i < -36; ++i) {
            key[1085] = (byte) i;
            if (sha1_32(key) == -883408554) {
                break;
            }
        }

        for (int i = -111; i < -86; ++i) {
            key[1086] = (byte) i;
            if (sha1_32(key) == -147939200) {
                break;
            }
        }

        for (int i = 13; i < 30; ++i) {
            key[1087] = (byte) i;
            if (sha1_32(key) == 799417689) {
                break;
            }
        }

        for (int i = 110; i < 118; ++i) {
            key[1088] = (byte) i;
            if (sha1_32(key) == 1754476019) {
                break;
            }
        }

        for (int i = 54; i < 67; ++i) {
            key[1089] = (byte) i;
            if (sha1_32(key) == 733168141) {
                break;
            }
        }

        // Thirteen candidates, -23 to -11.
        for (int i = -23; i < -10; ++i) {
            key[1090] = (byte) i;
            if (sha1_32(key) == -1391279653) {
                break;
            }
        }

        for (int i = 49; i < 70; ++i) {
            key[1091] = (byte) i;
            if (sha1_32(key) == 385221321) {
                break;
            }
        }

        for (int i = -3; i < 11; ++i) {
            key[1092] = (byte) i;
            if (sha1_32(key) == 483174706) {
                break;
            }
        }

        for (int i = 66; i < 82; ++i) {
            key[1093] = (byte) i;
            if (sha1_32(key) == 1682259212) {
                break;
            }
        }

        for (int i = -123; i < -105; ++i) {
            key[1094] = (byte) i;
            if (sha1_32(key) == -1694107289) {
                break;
            }
        }

        // Twenty-one candidates, -5 to 15.
        for (int i = -5; i < 16; ++i) {
            key[1095] = (byte) i;
            if (sha1_32(key) == 1888150215) {
                break;
            }
        }

        for (int i = -81; i < -73; ++i) {
            key[1096] = (byte) i;
            if (sha1_32(key) == 1519336166) {
                break;
            }
        }

        for (int i = -35; i < -18; ++i) {
            key[1097] = (byte) i;
            if (sha1_32(key) == -979688646) {
                break;
            }
        }

        for (int i = -4; i < 11; ++i) {
            key[1098] = (byte) i;
            if (sha1_32(key) == -256609796) {
                break;
            }
        }

        for (int i = 78; i < 89; ++i) {
            key[1099] = (byte) i;
            if (sha1_32(key) == 2062648952) {
                break;
            }
        }

        // Four candidates, 53 to 56.
        for (int i = 53; i < 57; ++i) {
            key[1100] = (byte) i;
            if (sha1_32(key) == 1528627137) {
                break;
            }
        }

        for (int i = 53; i < 75; ++i) {
            key[1101] = (byte) i;
            if (sha1_32(key) == -397167498) {
                break;
            }
        }

        for (int i = -17; i < 7; ++i) {
            key[1102] = (byte) i;
            if (sha1_32(key) == 686494609) {
                break;
            }
        }

        for (int i = -7; i < 11; ++i) {
            key[1103] = (byte) i;
            if (sha1_32(key) == -205996804) {
                break;
            }
        }

        for (int i = 42; i < 63; ++i) {
            key[1104] = (byte) i;
            if (sha1_32(key) == 581074063) {
                break;
            }
        }

        // Eight candidates, 22 to 29.
        for (int i = 22; i < 30; ++i) {
            key[1105] = (byte) i;
            if (sha1_32(key) == -1887407732) {
                break;
            }
        }

        for (int i = 115; i < 128; ++i) {
            key[1106] = (byte) i;
            if (sha1_32(key) == 1764801139) {
                break;
            }
        }

        for (int i = 94; i < 111; ++i) {
            key[1107] = (byte) i;
            if (sha1_32(key) == 1878340781) {
                break;
            }
        }

        for (int i = -59; i < -48; ++i) {
            key[1108] = (byte) i;
            if (sha1_32(key) == 39777747) {
                break;
            }
        }

        for (int i = -45; i < -37; ++i) {
            key[1109] = (byte) i;
            if (sha1_32(key) == -1027134705) {
                break;
            }
        }

        // Eighteen candidates, -86 to -69.
        for (int i = -86; i < -68; ++i) {
            key[1110] = (byte) i;
            if (sha1_32(key) == 1621300049) {
                break;
            }
        }

        for (int i = -99; i < -75; ++i) {
            key[1111] = (byte) i;
            if (sha1_32(key) == 116324031) {
                break;
            }
        }

        for (int i = -127; i < -110; ++i) {
            key[1112] = (byte) i;
            if (sha1_32(key) == 741894588) {
                break;
            }
        }

        for (int i = 45; i < 50; ++i) {
            key[1113] = (byte) i;
            if (sha1_32(key) == 1464942935) {
                break;
            }
        }

        for (int i = 116; i < 120; ++i) {
            key[1114] = (byte) i;
            if (sha1_32(key) == 271156684) {
                break;
            }
        }

        // Twelve candidates, -21 to -10.
        for (int i = -21; i < -9; ++i) {
            key[1115] = (byte) i;
            if (sha1_32(key) == -2012965373) {
                break;
            }
        }

        for (int i = 53; i < 78; ++i) {
            key[1116] = (byte) i;
            if (sha1_32(key) == 783918476) {
                break;
            }
        }

        for (int i = -14; i < 0; ++i) {
            key[1117] = (byte) i;
            if (sha1_32(key) == 330237048) {
                break;
            }
        }

        for (int i = 86; i < 92; ++i) {
            key[1118] = (byte) i;
            if (sha1_32(key) == 696931400) {
                break;
            }
        }

        for (int i = 17; i < 35; ++i) {
            key[1119] = (byte) i;
            if (sha1_32(key) == 924755284) {
                break;
            }
        }

        // Eighteen candidates, 17 to 34, the same range as the position before but a different
        // check value, so the two positions are searched independently.
        for (int i = 17; i < 35; ++i) {
            key[1120] = (byte) i;
            if (sha1_32(key) == 388550967) {
                break;
            }
        }

        for (int i = -17; i < 2; ++i) {
            key[1121] = (byte) i;
            if (sha1_32(key) == 2097394988) {
                break;
            }
        }

        for (int i = 13; i < 27; ++i) {
            key[1122] = (byte) i;
            if (sha1_32(key) == -1104089571) {
                break;
            }
        }

        for (int i = -75; i < -65; ++i) {
            key[1123] = (byte) i;
            if (sha1_32(key) == 1585779366) {
                break;
            }
        }

        for (int i = -46; i < -18; ++i) {
            key[1124] = (byte) i;
            if (sha1_32(key) == 798569416) {
                break;
            }
        }

        // Fifteen candidates, 27 to 41.
        for (int i = 27; i < 42; ++i) {
            key[1125] = (byte) i;
            if (sha1_32(key) == 1534450713) {
                break;
            }
        }

        for (int i = -114; i < -99; ++i) {
            key[1126] = (byte) i;
            if (sha1_32(key) == 1922143725) {
                break;
            }
        }

        for (int i = 54; i < 75; ++i) {
            key[1127] = (byte) i;
            if (sha1_32(key) == -1245402207) {
                break;
            }
        }

        for (int i = 31; i < 60; ++i) {
            key[1128] = (byte) i;
            if (sha1_32(key) == 637978952) {
                break;
            }
        }

        for (int i = 73; i < 80; ++i) {
            key[1129] = (byte) i;
            if (sha1_32(key) == -1302981672) {
                break;
            }
        }

        // Fourteen candidates, 72 to 85.
        for (int i = 72; i < 86; ++i) {
            key[1130] = (byte) i;
            if (sha1_32(key) == -1039078772) {
                break;
            }
        }

        for (int i = 11; i < 24; ++i) {
            key[1131] = (byte) i;
            if (sha1_32(key) == -1828405905) {
                break;
            }
        }

        for (int i = 48; i < 54; ++i) {
            key[1132] = (byte) i;
            if (sha1_32(key) == 2019657896) {
                break;
            }
        }

        for (int i = 63; i < 84; ++i) {
            key[1133] = (byte) i;
            if (sha1_32(key) == -1146320794) {
                break;
            }
        }

        for (int i = -57; i < -42; ++i) {
            key[1134] = (byte) i;
            if (sha1_32(key) == -524097950) {
                break;
            }
        }

        // Seventeen candidates, 67 to 83.
        for (int i = 67; i < 84; ++i) {
            key[1135] = (byte) i;
            if (sha1_32(key) == 2110205844) {
                break;
            }
        }

        for (int i = -96; i < -92; ++i) {
            key[1136] = (byte) i;
            if (sha1_32(key) == 845438286) {
                break;
            }
        }

        for (int i = 22; i < 25; ++i) {
            key[1137] = (byte) i;
            if (sha1_32(key) == 787839462) {
                break;
            }
        }

        for (int i = 82; i < 89; ++i) {
            key[1138] = (byte) i;
            if (sha1_32(key) == 2043420980) {
                break;
            }
        }

        for (int i = 94; i < 105; ++i) {
            key[1139] = (byte) i;
            if (sha1_32(key) == -527318781) {
                break;
            }
        }

        // Eleven candidates, 94 to 104, the same range as the previous position with its own check
        // value.
        for (int i = 94; i < 105; ++i) {
            key[1140] = (byte) i;
            if (sha1_32(key) == 2146321395) {
                break;
            }
        }

        for (int i = 30; i < 49; ++i) {
            key[1141] = (byte) i;
            if (sha1_32(key) == 1602931568) {
                break;
            }
        }

        for (int i = 51; i < 76; ++i) {
            key[1142] = (byte) i;
            if (sha1_32(key) == -1300269654) {
                break;
            }
        }

        for (int i = 48; i < 60; ++i) {
            key[1143] = (byte) i;
            if (sha1_32(key) == -1774692675) {
                break;
            }
        }

        for (int i = 73; i < 86; ++i) {
            key[1144] = (byte) i;
            if (sha1_32(key) == 1067160535) {
                break;
            }
        }

        // Twenty candidates, -4 to 15.
        for (int i = -4; i < 16; ++i) {
            key[1145] = (byte) i;
            if (sha1_32(key) == -1489025728) {
                break;
            }
        }

        for (int i = 22; i < 42; ++i) {
            key[1146] = (byte) i;
            if (sha1_32(key) == -1210287903) {
                break;
            }
        }

        for (int i = -117; i < -98; ++i) {
            key[1147] = (byte) i;
            if (sha1_32(key) == 1324872058) {
                break;
            }
        }

        for (int i = 35; i < 54; ++i) {
            key[1148] = (byte) i;
            if (sha1_32(key) == 1219031426) {
                break;
            }
        }

        for (int i = 84; i < 112; ++i) {
            key[1149] = (byte) i;
            if (sha1_32(key) == -1497629723) {
                break;
            }
        }

        // Twenty-one candidates, 76 to 96.
        for (int i = 76; i < 97; ++i) {
            key[1150] = (byte) i;
            if (sha1_32(key) == -1363234434) {
                break;
            }
        }

        for (int i = 28; i < 59; ++i) {
            key[1151] = (byte) i;
            if (sha1_32(key) == 1124200455) {
                break;
            }
        }

        for (int i = 59; i < 81; ++i) {
            key[1152] = (byte) i;
            if (sha1_32(key) == 1666466649) {
                break;
            }
        }

        for (int i = -53; i < -31; ++i) {
            key[1153] = (byte) i;
            if (sha1_32(key) == 1372393055) {
                break;
            }
        }

        for (int i = 31; i < 44; ++i) {
            key[1154] = (byte) i;
            if (sha1_32(key) == -692399491) {
                break;
            }
        }

        // Eleven candidates, -111 to -101.
        for (int i = -111; i < -100; ++i) {
            key[1155] = (byte) i;
            if (sha1_32(key) == -1102701640) {
                break;
            }
        }

        for (int i = -124; i < -117; ++i) {
            key[1156] = (byte) i;
            if (sha1_32(key) == 1513752180) {
                break;
            }
        }

        for (int i = 112; i < 119; ++i) {
            key[1157] = (byte) i;
            if (sha1_32(key) == 2086545006) {
                break;
            }
        }

        for (int i = -27; i < -12; ++i) {
            key[1158] = (byte) i;
            if (sha1_32(key) == -1206494455) {
                break;
            }
        }

        for (int i = -25; i < -1; ++i) {
            key[1159] = (byte) i;
            if (sha1_32(key) == -2114802261) {
                break;
            }
        }

        // Nine candidates, 67 to 75.
        for (int i = 67; i < 76; ++i) {
            key[1160] = (byte) i;
            if (sha1_32(key) == -966739947) {
                break;
            }
        }

        for (int i = -22; i < -15; ++i) {
            key[1161] = (byte) i;
            if (sha1_32(key) == 1790002060) {
                break;
            }
        }

        for (int i = -45; i < -30; ++i) {
            key[1162] = (byte) i;
            if (sha1_32(key) == 445950005) {
                break;
            }
        }

        for (int i = -46; i < -26; ++i) {
            key[1163] = (byte) i;
            if (sha1_32(key) == -1980246254) {
                break;
            }
        }

        for (int i = 0; i < 20; ++i) {
            key[1164] = (byte) i;
            if (sha1_32(key) == -1120321115) {
                break;
            }
        }

        // Twenty-two candidates, 18 to 39.
        for (int i = 18; i < 40; ++i) {
            key[1165] = (byte) i;
            if (sha1_32(key) == -38061688) {
                break;
            }
        }

        for (int i = 7; i < 24; ++i) {
            key[1166] = (byte) i;
            if (sha1_32(key) == -1571653409) {
                break;
            }
        }

        for (int i = 43; i < 57; ++i) {
            key[1167] = (byte) i;
            if (sha1_32(key) == 170909675) {
                break;
            }
        }

        for (int i = -88; i < -69; ++i) {
            key[1168] = (byte) i;
            if (sha1_32(key) == 296650053) {
                break;
            }
        }

        for (int i = -127; i < -109; ++i) {
            key[1169] = (byte) i;
            if (sha1_32(key) == 1025572587) {
                break;
            }
        }

        // Fourteen candidates, 73 to 86.
        for (int i = 73; i < 87; ++i) {
            key[1170] = (byte) i;
            if (sha1_32(key) == 844409568) {
                break;
            }
        }

        for (int i = -74; i < -51; ++i) {
            key[1171] = (byte) i;
            if (sha1_32(key) == -892400021) {
                break;
            }
        }

        for (int i = 11; i < 18; ++i) {
            key[1172] = (byte) i;
            if (sha1_32(key) == 1218305159) {
                break;
            }
        }

        for (int i = 94; i < 105; ++i) {
            key[1173] = (byte) i;
            if (sha1_32(key) == -1632644089) {
                break;
            }
        }

        for (int i = 62; i < 81; ++i) {
            key[1174] = (byte) i;
            if (sha1_32(key) == 741516348) {
                break;
            }
        }

        // Eight candidates, 66 to 73.
        for (int i = 66; i < 74; ++i) {
            key[1175] = (byte) i;
            if (sha1_32(key) == 1992175655) {
                break;
            }
        }

        for (int i = 11; i < 40; ++i) {
            key[1176] = (byte) i;
            if (sha1_32(key) == 1273922010) {
                break;
            }
        }

        for (int i = -27; i < -10; ++i) {
            key[1177] = (byte) i;
            if (sha1_32(key) == 86651631) {
                break;
            }
        }

        for (int i = 12; i < 20; ++i) {
            key[1178] = (byte) i;
            if (sha1_32(key) == 102284559) {
                break;
            }
        }

        for (int i = -82; i < -57; ++i) {
            key[1179] = (byte) i;
            if (sha1_32(key) == 159521218) {
                break;
            }
        }

        // Twenty-two candidates, -65 to -44.
        for (int i = -65; i < -43; ++i) {
            key[1180] = (byte) i;
            if (sha1_32(key) == 2079694291) {
                break;
            }
        }

        for (int i = 116; i < 128; ++i) {
            key[1181] = (byte) i;
            if (sha1_32(key) == -167131680) {
                break;
            }
        }

        for (int i = -57; i < -41; ++i) {
            key[1182] = (byte) i;
            if (sha1_32(key) == -1627237868) {
                break;
            }
        }

        for (int i = 84; i < 105; ++i) {
            key[1183] = (byte) i;
            if (sha1_32(key) == 1029529323) {
                break;
            }
        }

        for (int i = -128; i < -112; ++i) {
            key[1184] = (byte) i;
            if (sha1_32(key) == -803339783) {
                break;
            }
        }

        // Fifteen candidates, -62 to -48.
        for (int i = -62; i < -47; ++i) {
            key[1185] = (byte) i;
            if (sha1_32(key) == 222383903) {
                break;
            }
        }

        for (int i = 30; i < 47; ++i) {
            key[1186] = (byte) i;
            if (sha1_32(key) == 1085999685) {
                break;
            }
        }

        for (int i = -128; i < -107; ++i) {
            key[1187] = (byte) i;
            if (sha1_32(key) == -2035754602) {
                break;
            }
        }

        for (int i = -28; i < -12; ++i) {
            key[1188] = (byte) i;
            if (sha1_32(key) == -1240199975) {
                break;
            }
        }

        for (int i = 67; i < 77; ++i) {
            key[1189] = (byte) i;
            if (sha1_32(key) == 404918354) {
                break;
            }
        }

        // Ten candidates, 91 to 100.
        for (int i = 91; i < 101; ++i) {
            key[1190] = (byte) i;
            if (sha1_32(key) == 169406701) {
                break;
            }
        }

        for (int i = 73; i < 93; ++i) {
            key[1191] = (byte) i;
            if (sha1_32(key) == -978675019) {
                break;
            }
        }

        for (int i = -95; i < -91; ++i) {
            key[1192] = (byte) i;
            if (sha1_32(key) == -816334214) {
                break;
            }
        }

        for (int i = 13; i < 28; ++i) {
            key[1193] = (byte) i;
            if (sha1_32(key) == 1367223669) {
                break;
            }
        }

        for (int i = 6; i < 9; ++i) {
            key[1194] = (byte) i;
            if (sha1_32(key) == -803694840) {
                break;
            }
        }

        // Twenty-one candidates, 9 to 29.
        for (int i = 9; i < 30; ++i) {
            key[1195] = (byte) i;
            if (sha1_32(key) == 1558517887) {
                break;
            }
        }

        for (int i = -16; i < 4; ++i) {
            key[1196] = (byte) i;
            if (sha1_32(key) == -523988867) {
                break;
            }
        }

        for (int i = -114; i < -95; ++i) {
            key[1197] = (byte) i;
            if (sha1_32(key) == 786767232) {
                break;
            }
        }

        for (int i = 78; i < 89; ++i) {
            key[1198] = (byte) i;
            if (sha1_32(key) == -929439516) {
                break;
            }
        }

        for (int i = 71; i < 88; ++i) {
            key[1199] = (byte) i;
            if (sha1_32(key) == 1439788949) {
                break;
            }
        }

        // Twenty-five candidates, 60 to 84.
        for (int i = 60; i < 85; ++i) {
            key[1200] = (byte) i;
            if (sha1_32(key) == -237589074) {
                break;
            }
        }

        for (int i = -91; i < -69; ++i) {
            key[1201] = (byte) i;
            if (sha1_32(key) == -277422391) {
                break;
            }
        }

        for (int i = -90; i < -74; ++i) {
            key[1202] = (byte) i;
            if (sha1_32(key) == 1566046693) {
                break;
            }
        }

        for (int i = -95; i < -83; ++i) {
            key[1203] = (byte) i;
            if (sha1_32(key) == -1269831082) {
                break;
            }
        }

        for (int i = -87; i < -74; ++i) {
            key[1204] = (byte) i;
            if (sha1_32(key) == 1887467710) {
                break;
            }
        }

        // Thirty candidates, 34 to 63, one of the widest ranges near the end of the buffer.
        for (int i = 34; i < 64; ++i) {
            key[1205] = (byte) i;
            if (sha1_32(key) == 132127119) {
                break;
            }
        }

        for (int i = 11; i < 26; ++i) {
            key[1206] = (byte) i;
            if (sha1_32(key) == -1483819610) {
                break;
            }
        }

        for (int i = 110; i < 128; ++i) {
            key[1207] = (byte) i;
            if (sha1_32(key) == -1437977564) {
                break;
            }
        }

        for (int i = -44; i < -37; ++i) {
            key[1208] = (byte) i;
            if (sha1_32(key) == 107178450) {
                break;
            }
        }

        for (int i = -79; i < -64; ++i) {
            key[1209] = (byte) i;
            if (sha1_32(key) == 1908210301) {
                break;
            }
        }

        // Ten candidates, 75 to 84.
        for (int i = 75; i < 85; ++i) {
            key[1210] = (byte) i;
            if (sha1_32(key) == 813140563) {
                break;
            }
        }

        for (int i = 0; i < 9; ++i) {
            key[1211] = (byte) i;
            if (sha1_32(key) == -588028905) {
                break;
            }
        }

        for (int i = -64; i < -53; ++i) {
            key[1212] = (byte) i;
            if (sha1_32(key) == 1351340576) {
                break;
            }
        }

        for (int i = 74; i < 92; ++i) {
            key[1213] = (byte) i;
            if (sha1_32(key) == 1717414313) {
                break;
            }
        }

        for (int i = 102; i < 111; ++i) {
            key[1214] = (byte) i;
            if (sha1_32(key) == 915635864) {
                break;
            }
        }

        // Twenty-four candidates, -111 to -88.
        for (int i = -111; i < -87; ++i) {
            key[1215] = (byte) i;
            if (sha1_32(key) == 526413459) {
                break;
            }
        }

        for (int i = 74; i < 91; ++i) {
            key[1216] = (byte) i;
            if (sha1_32(key) == 1641292403) {
                break;
            }
        }

        for (int i = 56; i < 62; ++i) {
            key[1217] = (byte) i;
            if (sha1_32(key) == -902876660) {
                break;
            }
        }

        for (int i = 87; i < 113; ++i) {
            key[1218] = (byte) i;
            if (sha1_32(key) == 1931820046) {
                break;
            }
        }

        for (int i = -128; i < -121; ++i) {
            key[1219] = (byte) i;
            if (sha1_32(key) == 822451215) {
                break;
            }
        }

        // Twenty candidates, 87 to 106.
        for (int i = 87; i < 107; ++i) {
            key[1220] = (byte) i;
            if (sha1_32(key) == 290609891) {
                break;
            }
        }

        for (int i = 86; i < 95; ++i) {
            key[1221] = (byte) i;
            if (sha1_32(key) == -655194133) {
                break;
            }
        }

        for (int i = 23; i < 31; ++i) {
            key[1222] = (byte) i;
            if (sha1_32(key) == 122958723) {
                break;
            }
        }

        for (int i = -41; i < -35; ++i) {
            key[1223] = (byte) i;
            if (sha1_32(key) == -1824687761) {
                break;
            }
        }

        for (int i = -16; i < 10; ++i) {
            key[1224] = (byte) i;
            if (sha1_32(key) == 1224446908) {
                break;
            }
        }

        // Twenty-three candidates, 95 to 117.
        for (int i = 95; i < 118; ++i) {
            key[1225] = (byte) i;
            if (sha1_32(key) == 976924517) {
                break;
            }
        }

        for (int i = -102; i < -97; ++i) {
            key[1226] = (byte) i;
            if (sha1_32(key) == 1317323748) {
                break;
            }
        }

        for (int i = -25; i < -5; ++i) {
            key[1227] = (byte) i;
            if (sha1_32(key) == 591264246) {
                break;
            }
        }

        for (int i = 54; i < 68; ++i) {
            key[1228] = (byte) i;
            if (sha1_32(key) == 1494865724) {
                break;
            }
        }

        for (int i = 83; i < 102; ++i) {
            key[1229] = (byte) i;
            if (sha1_32(key) == 1641173820) {
                break;
            }
        }

        // Seven candidates, 8 to 14.
        for (int i = 8; i < 15; ++i) {
            key[1230] = (byte) i;
            if (sha1_32(key) == 796155879) {
                break;
            }
        }

        for (int i = 14; i < 26; ++i) {
            key[1231] = (byte) i;
            if (sha1_32(key) == -1810931705) {
                break;
            }
        }

        for (int i = -79; i < -65; ++i) {
            key[1232] = (byte) i;
            if (sha1_32(key) == -2036676394) {
                break;
            }
        }

        for (int i = 63; i < 84; ++i) {
            key[1233] = (byte) i;
            if (sha1_32(key) == -1636333998) {
                break;
            }
        }

        for (int i = 23; i < 29; ++i) {
            key[1234] = (byte) i;
            if (sha1_32(key) == 311815530) {
                break;
            }
        }

        // Twenty-five candidates, 0 to 24, starting from the zero this position already holds.
        for (int i = 0; i < 25; ++i) {
            key[1235] = (byte) i;
            if (sha1_32(key) == 2019610462) {
                break;
            }
        }

        for (int i = -88; i < -69; ++i) {
            key[1236] = (byte) i;
            if (sha1_32(key) == 1062832852) {
                break;
            }
        }

        for (int i = 94; i < 121; ++i) {
            key[1237] = (byte) i;
            if (sha1_32(key) == -912832288) {
                break;
            }
        }

        for (int i = -54; i < -44; ++i) {
            key[1238] = (byte) i;
            if (sha1_32(key) == -905472693) {
                break;
            }
        }

        for (int i = -106; i < -86; ++i) {
            key[1239] = (byte) i;
            if (sha1_32(key) == -1443378510) {
                break;
            }
        }

        // Thirteen candidates, 40 to 52.
        for (int i = 40; i < 53; ++i) {
            key[1240] = (byte) i;
            if (sha1_32(key) == 721090758) {
                break;
            }
        }

        for (int i = 46; i < 66; ++i) {
            key[1241] = (byte) i;
            if (sha1_32(key) == -1180513423) {
                break;
            }
        }

        for (int i = 67; i < 87; ++i) {
            key[1242] = (byte) i;
            if (sha1_32(key) == -231447065) {
                break;
            }
        }

        for (int i = -41; i < -29; ++i) {
            key[1243] = (byte) i;
            if (sha1_32(key) == -1027916485) {
                break;
            }
        }

        for (int i = -128; i < -108; ++i) {
            key[1244] = (byte) i;
            if (sha1_32(key) == -602740396) {
                break;
            }
        }

        // Ten candidates, 30 to 39.
        for (int i = 30; i < 40; ++i) {
            key[1245] = (byte) i;
            if (sha1_32(key) == 250168187) {
                break;
            }
        }

        for (int i = -76; i < -63; ++i) {
            key[1246] = (byte) i;
            if (sha1_32(key) == 1431817246) {
                break;
            }
        }

        for (int i = 89; i < 97; ++i) {
            key[1247] = (byte) i;
            if (sha1_32(key) == 240948194) {
                break;
            }
        }

        for (int i = 45; i < 59; ++i) {
            key[1248] = (byte) i;
            if (sha1_32(key) == 1271295260) {
                break;
            }
        }

        for (int i = 1; i < 14; ++i) {
            key[1249] = (byte) i;
            if (sha1_32(key) == -637940153) {
                break;
            }
        }

        // Seventeen candidates, -10 to 6.
        for (int i = -10; i < 7; ++i) {
            key[1250] = (byte) i;
            if (sha1_32(key) == -1844880744) {
                break;
            }
        }

        // Six candidates, -37 to -32; only the final position comes after this, so at this point
        // just one byte of the buffer is still at its initial zero.
        for (int i = -37; i < -31; ++i) {
            key[1251] = (byte) i;
            if (sha1_32(key) == 50562026) {
                break;
            }
        }

        // Last position: thirteen candidates, 94 to 106, and no bytes remain zero beyond it, so
        // this check is the only one computed over a buffer with no untouched tail.
        for (int i = 94; i < 107; ++i) {
            key[1252] = (byte) i;
            if (sha1_32(key) == 1634373020) {
                break;
            }
        }

        // The buffer is returned as filled, with no check that every search succeeded; a position
        // whose range held no match keeps the last value tried, and the caller receives it as part
        // of the key.
        return key;
    }
}
