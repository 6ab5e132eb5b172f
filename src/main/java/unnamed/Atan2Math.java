package unnamed;

final class Atan2Math
{

    /**
     * Series arctangent. For |d| < 1 it sums 100 Maclaurin terms; for |d| > 1 it uses sign(d)*pi/2
     * minus the same series in 1/d.
     */
    private double arcTan(double d)
    {
        double d1 = d >= 0.0D ? d : -d;
        if(d1 < 1.0D)
        {
            double d2 = 0.0D;
            for(int i = 0; i < 100; i++)
                d2 += powerInt(-1D * (d * d), i) / (double)(2 * i + 1);

            double d6 = d2 * d;
            return d6;
        }
        // At |d| == 1 both forms sum one alternating series with opposite truncation errors, so
        // their average lands near ±pi/4.
        if(d1 == 1.0D)
        {
            double d3 = 0.0D;
            for(int j = 0; j < 100; j++)
                d3 += powerInt(-1D * (d * d), j) / (double)(2 * j + 1);

            double d7 = d3 * d;
            double d4 = 0.0D;
            for(int k = 0; k < 100; k++)
                d4 += powerInt(-1D * (d * d), -k) / (double)(2 * k + 1);

            double d5 = 3.1415926535897931D * (double)sign(d) / 2D - (1.0D / d) * d4;
            return (d7 + d5) / 2D;
        } else
        {
            double d8 = 0.0D;
            for(int l = 0; l < 100; l++)
                d8 += powerInt(-1D * (d * d), -l) / (double)(2 * l + 1);

            double d9 = 3.1415926535897931D * (double)sign(d) / 2D - (1.0D / d) * d8;
            return d9;
        }
    }

    /**
     * Integer power by repeated multiplication, with the reciprocal for negative exponents.
     * Exponents above 999999 throw.
     */
    private static double powerInt(double d, int i)
    {
        if(i == 0)
            return 1.0D;
        if(i == 1)
            return d;
        if(d == 0.0D)
            return 0.0D;
        if(d == 1.0D)
            return 1.0D;
        if(i > 0xf423f)
            throw new ArithmeticException("Out of range");
        int j = i >= 0 ? i : -i;
        double d1 = d;
        for(int k = 0; k < j - 1; k++)
            d1 *= d;

        return i >= 0 ? d1 : 1.0D / d1;
    }

    private static int sign(double d)
    {
        return d <= 0.0D ? d != 0.0D ? -1 : 0 : 1;
    }

    /**
     * Takes y then x and returns radians in (-pi, pi]. For example, (1, -1) gives pi - arcTan(1) =
     * 3pi/4, and (0, 0) gives 0.
     */
    public final double atan2(double d, double d1)
    {
        if(d == 0.0D && d1 == 0.0D)
            return 0.0D;
        if(d1 > 0.0D)
            return arcTan(d / d1);
        if(d1 < 0.0D)
            if(d < 0.0D)
                return -(3.1415926535897931D - arcTan(d / d1));
            else
                return 3.1415926535897931D - arcTan(-d / d1);
        if(d < 0.0D)
            return -1.5707963267948966D;
        else
            return 1.5707963267948966D;
    }

    Atan2Math()
    {
    }
}
