/*
 * Computes a two-argument arctangent by summing a power series instead of calling Math.atan. atan2
 * uses the signs of x and y to choose the quadrant, then passes the ratio to arcTan. arcTan uses
 * powerInt for each term's power of -x² and uses sign for the ±pi/2 offset.
 */
package unnamed;

final class Atan2Math
{

    /**
     * Series arctangent. For |x| < 1 it sums 100 Maclaurin terms; for |x| > 1 it uses sign(x)*pi/2
     * minus the same series in 1/x.
     */
    private double arcTan(double x)
    {
        double abs = x >= 0.0D ? x : -x;
        if(abs < 1.0D)
        {
            double sum = 0.0D;
            // The series always stops at 100 terms, so its accuracy falls as |x| approaches 1,
            // where the series converges slowly.
            for(int i = 0; i < 100; i++)
                sum += powerInt(-1D * (x * x), i) / (double)(2 * i + 1);

            return sum * x;
        }
        // At |x| == 1 both forms sum one alternating series with opposite truncation errors, so
        // their average lands near ±pi/4.
        if(abs == 1.0D)
        {
            double sum = 0.0D;
            for(int j = 0; j < 100; j++)
                sum += powerInt(-1D * (x * x), j) / (double)(2 * j + 1);

            double inner = sum * x;
            double outerSum = 0.0D;
            for(int k = 0; k < 100; k++)
                outerSum += powerInt(-1D * (x * x), -k) / (double)(2 * k + 1);

            double outer = Math.PI * (double)sign(x) / 2D - (1.0D / x) * outerSum;
            return (inner + outer) / 2D;
        } else
        {
            double sum = 0.0D;
            for(int l = 0; l < 100; l++)
                sum += powerInt(-1D * (x * x), -l) / (double)(2 * l + 1);

            return Math.PI * (double)sign(x) / 2D - (1.0D / x) * sum;
        }
    }

    /**
     * Raises base to an integer power by repeated multiplication, and takes the reciprocal for a
     * negative exponent: powerInt(-4, -2) multiplies up to 16 and returns 0.0625.
     */
    private static double powerInt(double base, int exponent)
    {
        if(exponent == 0)
            return 1.0D;
        if(exponent == 1)
            return base;
        if(base == 0.0D)
            return 0.0D;
        if(base == 1.0D)
            return 1.0D;
        if(exponent > 0xf423f)
            throw new ArithmeticException("Out of range");
        int count = exponent >= 0 ? exponent : -exponent;
        double result = base;
        for(int k = 0; k < count - 1; k++)
            result *= base;

        return exponent >= 0 ? result : 1.0D / result;
    }

    private static int sign(double d)
    {
        // Negatives give -1, zero gives 0 and positives give 1; NaN fails both tests and gives 1.
        return d <= 0.0D ? d != 0.0D ? -1 : 0 : 1;
    }

    public final double atan2(double y, double x)
    {
        if(y == 0.0D && x == 0.0D)
            return 0.0D;
        if(x > 0.0D)
            return arcTan(y / x);
        // For x < 0 the plain ratio points into the opposite half-plane, so pi is added or
        // subtracted: atan2(1, -1) gives pi - arcTan(1), about 3pi/4.
        if(x < 0.0D)
            if(y < 0.0D)
                return -(Math.PI - arcTan(y / x));
            else
                return Math.PI - arcTan(-y / x);
        // With x zero and y non-zero, the angle is ±pi/2 and takes the sign of y.
        if(y < 0.0D)
            return -1.5707963267948966D;
        else
            return 1.5707963267948966D;
    }

    Atan2Math()
    {
    }
}
