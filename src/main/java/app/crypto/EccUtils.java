/*
 * Static helpers for elliptic-curve parameters and point checks, plus small float remaps and
 * Base64 wrappers. getCurveParams picks one of three fixed parameter sets and passes their strings
 * to buildCurve, which parses them into a prime-field curve with a = p - 3 and cofactor 1.
 * validatePoint gets the field prime from getCurvePrime and tests that a point lies on such a
 * curve. The check* methods throw IllegalArgumentException, IllegalStateException or
 * IndexOutOfBoundsException when their condition is false.
 */
package app.crypto;

import android.util.Base64;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import math.FloatOps;

public class EccUtils {

   /**
    * Divides the offset of value from base by range and adds t. For example, base 2, t 1, value 6
    * and range 2 give 4 / 2 + 1 = 3.
    */
   public static float remapAdd(float base, float t, float value, float range) {
      return (value - base) / range + t;
   }

   /**
    * Multiplies (value - base) by range and subtracts the result from t. For example, base 2, t 1,
    * value 6 and range 2 give 1 - 8 = -7.
    */
   public static float remapSub(float base, float t, float value, float range) {
      return t - (value - base) * range;
   }

   public static float remapSwap(float base, float t, float value, float range) {
      return FloatOps.combine(value, t, range, base);
   }

   /**
    * Subtracts (t - base) / range from value. For example, base 2, t 6, value 10 and range 2 give
    * 10 - 2 = 8.
    */
   public static float remapInverse(float base, float t, float value, float range) {
      return value - (t - base) / range;
   }

   public static String encodeBase64(byte[] data, boolean isUrlSafe) {
      // Flag 2 is NO_WRAP. Flag 11 adds URL_SAFE and NO_PADDING, so URL-safe output uses - and _
      // and has no trailing =.
      return Base64.encodeToString(data, true != isUrlSafe ? 2 : 11);
   }

   public static void validatePoint(ECPoint p, EllipticCurve curve) throws GeneralSecurityException {
      BigInteger P = getCurvePrime(curve);
      BigInteger x = p.getAffineX();
      BigInteger y = p.getAffineY();

      if (x == null || y == null) {
         throw new GeneralSecurityException("point is at infinity");
      }

      // Each coordinate must lie in [0, P), so a value equal to P is rejected even though it is
      // congruent to 0.
      if (x.signum() == -1 || x.compareTo(P) >= 0) {
         throw new GeneralSecurityException("x is out of range");
      }

      if (y.signum() == -1 || y.compareTo(P) >= 0) {
         throw new GeneralSecurityException("y is out of range");
      }

      // Tests y^2 ≡ x^3 + a·x + b (mod P), building the right side as (x·x + a)·x + b.
      if (!((y.multiply(y).mod(P)).equals((x.multiply(x).add(curve.getA()).multiply(x).add(curve.getB())).mod(P)))) {
         throw new GeneralSecurityException("Point is not on curve");
      }
   }

   public static void checkArgument(boolean b) {
      if (!b)
         throw new IllegalArgumentException();
   }

   public static BigInteger getCurvePrime(EllipticCurve curve) throws GeneralSecurityException {
      ECField field = curve.getField();

      // Only prime fields pass; characteristic-two fields such as ECFieldF2m reach the exception
      // below.
      if (field instanceof ECFieldFp) {
         return ((ECFieldFp) field).getP();
      }

      throw new GeneralSecurityException("Only curves over prime order fields are supported");
   }

   public static void checkArgumentWithMessage(boolean b, Object errorMessage) {
      if (!b) {
         throw new IllegalArgumentException((String) errorMessage);
      }
   }

   public static byte[] decodeBase64(String str, boolean isUrlSafe) {
      byte[] result = Base64.decode(str, true != isUrlSafe ? 2 : 11);

      // An empty result from non-empty input counts as a decode failure, while an empty string
      // simply returns an empty array.
      if (result.length == 0 && str.length() > 0) {
         throw new IllegalArgumentException(
                 (str.length() != 0) ? "Unable to decode ".concat(str) : new String("Unable to decode "));
      }
      return result;
   }

   /**
    * Passes only when 0 <= i < j, and then returns 0. For example, i = 2 with j = 2 throws.
    */
   public static int checkElementIndex(int i, int j) {
      if (i >= 0 && i < j) {
         return 0;
      }
      throw new IndexOutOfBoundsException();
   }

   // 1: NIST P-256, 2: NIST P-384, anything else: NIST P-521
   public static ECParameterSpec getCurveParams(int curveType) {
      String p, n, b, gx, gy;
      // Any value other than 1 or 2, including 0 and negatives, falls to the default set.
      switch (curveType) {
         case 1:
            p = "115792089210356248762697446949407573530086143415290314195533631308867097853951";
            n = "115792089210356248762697446949407573529996955224135760342422259061068512044369";
            b = "5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b";
            gx = "6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296";
            gy = "4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5";
            break;

         case 2:
            p = "39402006196394479212279040100143613805079739270465446667948293404245721771496870329047266088258938001861606973112319";
            n = "39402006196394479212279040100143613805079739270465446667946905279627659399113263569398956308152294913554433653942643";
            b = "b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef";
            gx = "aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7";
            gy = "3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f";
            break;

         default:
            p = "6864797660130609714981900799081393217269435300143305409394463459185543183397656052122559640661454554977296311391480858037121987999716643812574028291115057151";
            n = "6864797660130609714981900799081393217269435300143305409394463459185543183397655394245057746333217197532963996371363321113864768612440380340372808892707005449";
            b = "051953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00";
            gx = "c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66";
            gy = "11839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650";
            break;
      }

      return buildCurve(p, n, b, gx, gy);
   }

   public static void checkState(boolean b) {
      if (!b) {
         throw new IllegalStateException();
      }
   }

   public static void checkStateWithMessage(boolean b, Object errorMessage) {
      if (!b) {
         throw new IllegalStateException((String) errorMessage);
      }
   }

   public static ECParameterSpec buildCurve(String primeHex, String orderHex, String weierstrassB, String xHex, String yHex) {
      BigInteger bigInteger1 = new BigInteger(primeHex);
      BigInteger bigInteger2 = new BigInteger(orderHex);
      // The coefficient a is fixed at p - 3 for every curve built here. The prime and order are
      // parsed as decimal, while b and the generator coordinates are parsed as hex.
      BigInteger bigInteger3 = bigInteger1.subtract(new BigInteger("3"));
      BigInteger s = new BigInteger(weierstrassB, 16);
      BigInteger bigInteger4 = new BigInteger(xHex, 16);
      BigInteger bigInteger5 = new BigInteger(yHex, 16);
      ECFieldFp field = new ECFieldFp(bigInteger1);
      EllipticCurve curve = new EllipticCurve(field, bigInteger3, s);
      ECPoint point = new ECPoint(bigInteger4, bigInteger5);
      // The final argument, 1, is the cofactor.
      return new ECParameterSpec(curve, point, bigInteger2, 1);
   }

}
