/*
 * Tests EccUtils' curve table, point validation, base64 coding, the four remap formulas and its
 * precondition checks. The private failure helper turns validatePoint's outcome into the exception
 * message, or null when the point passes, so each rejection rule can be asserted by its text.
 */
package app.crypto;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.spec.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EccUtilsTest {

    private static String failure(ECPoint p, EllipticCurve curve) {
        try {
            EccUtils.validatePoint(p, curve);
            return null;
        } catch (GeneralSecurityException e) {
            return e.getMessage();
        }
    }

    @Test
    public void eachCurveByNumberHasItsSizeAndAValidGenerator() throws Exception {
        // Pairs of curve number and expected bit size; number 0 also yields the 521-bit curve.
        int[][] sizes = {{1, 256}, {2, 384}, {3, 521}, {0, 521}};
        for (int[] s : sizes) {
            ECParameterSpec spec = EccUtils.getCurveParams(s[0]);
            // The field prime and the group order must both have the listed bit length, and the
            // generator must pass validation.
            assertEquals(s[1], EccUtils.getCurvePrime(spec.getCurve()).bitLength());
            assertEquals(s[1], spec.getOrder().bitLength());
            EccUtils.validatePoint(spec.getGenerator(), spec.getCurve());
        }
    }

    @Test
    public void pointsOffTheCurveOutOfRangeOrAtInfinityAreRejected() {
        ECParameterSpec spec = EccUtils.getCurveParams(1);
        EllipticCurve curve = spec.getCurve();
        BigInteger p = ((java.security.spec.ECFieldFp) curve.getField()).getP();
        BigInteger gx = spec.getGenerator().getAffineX();
        BigInteger gy = spec.getGenerator().getAffineY();
        // Adding one to y keeps both coordinates in range, so only the curve-equation check can
        // reject this point.
        assertEquals("Point is not on curve", failure(new ECPoint(gx, gy.add(BigInteger.ONE)), curve));
        // p itself is one past the largest valid coordinate, p - 1; the next line checks -1, which
        // is below 0.
        assertEquals("x is out of range", failure(new ECPoint(p, gy), curve));
        assertEquals("x is out of range", failure(new ECPoint(BigInteger.ONE.negate(), gy), curve));
        // y + p still satisfies the equation mod p, but is out of range.
        assertEquals("y is out of range", failure(new ECPoint(gx, gy.add(p)), curve));
        assertEquals("point is at infinity", failure(ECPoint.POINT_INFINITY, curve));
    }

    @Test
    public void binaryFieldCurvesAreRejected() {
        // A curve over the binary field of 2^163 elements; getCurvePrime accepts only prime
        // fields.
        EllipticCurve binary = new EllipticCurve(new ECFieldF2m(163), BigInteger.ONE, BigInteger.ONE);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> EccUtils.getCurvePrime(binary));
        assertEquals("Only curves over prime order fields are supported", e.getMessage());
    }

    @Test
    public void base64UsesTheStandardOrUrlSafeAlphabet() {
        byte[] data = {(byte) 0xfb, (byte) 0xff};
        // The expected strings show the standard alphabet with + and / and = padding, and the
        // URL-safe one with - and _ and no padding.
        assertEquals("+/8=", EccUtils.encodeBase64(data, false));
        assertEquals("-_8", EccUtils.encodeBase64(data, true));
        assertArrayEquals(data, EccUtils.decodeBase64("+/8=", false));
        assertArrayEquals(data, EccUtils.decodeBase64("-_8", true));
        assertArrayEquals(new byte[0], EccUtils.decodeBase64("", true));
    }

    @Test
    public void undecodableInputIsAnError() {
        // The message repeats the rejected input after "Unable to decode ".
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> EccUtils.decodeBase64("!!!!", false));
        assertEquals("Unable to decode !!!!", e.getMessage());
    }

    @Test
    public void theFourRemaps() {
        // Compared with delta 0 because these small whole-number inputs give exactly representable
        // results.
        assertEquals(3f, EccUtils.remapAdd(2, 1, 6, 2), 0f);
        assertEquals(-7f, EccUtils.remapSub(2, 1, 6, 2), 0f);
        assertEquals(9f, EccUtils.remapSwap(2, 1, 6, 2), 0f);
        assertEquals(5f, EccUtils.remapInverse(2, 4, 6, 2), 0f);
    }

    @Test
    public void argumentStateAndIndexChecks() {
        EccUtils.checkArgument(true);
        EccUtils.checkState(true);
        assertThrows(IllegalArgumentException.class, () -> EccUtils.checkArgument(false));
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> EccUtils.checkArgumentWithMessage(false, "bad")).getMessage());
        assertThrows(IllegalStateException.class, () -> EccUtils.checkState(false));
        assertEquals("late", assertThrows(IllegalStateException.class, () -> EccUtils.checkStateWithMessage(false, "late")).getMessage());
        // For a valid index, 2 of size 3, the result is 0 rather than the index. An index equal to
        // the size, a negative index and any index into size 0 all throw.
        assertEquals(0, EccUtils.checkElementIndex(2, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> EccUtils.checkElementIndex(3, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> EccUtils.checkElementIndex(-1, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> EccUtils.checkElementIndex(0, 0));
    }
}
