/*
 * Checks an identity number of 15 or 18 characters and returns a message string for the first
 * check it fails, or a final message when none fails. validateIdNumber first turns the input into
 * a body, IdNo_17, by cutting off the last character of an 18-character number or widening a
 * 15-character one. It then runs these checks in order: the body pattern, the birth-date pattern,
 * the age and date tests, the month and day ranges, the two-character prefix lookup in
 * codePrefixes and, for 18-character input, the check character. matchesIdBody and
 * matchesBirthDate each hold one regular expression, and codePrefixes builds the prefix table;
 * none of them keeps state between calls.
 */
package app.feature.account.notice;

import app.crypto.codec.text.strings.ConfigManager;
import app.crypto.codec.text.strings.StringCodec;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdNumberValidator
{
    /**
     * 判定身份证号码合法性
     *
     * @param IdNo String 需要判定的身份证号码
     * @return String 校验结果
     */
    public static String validateIdNumber( String IdNo )
    {
        // Each failing check stores its own message here and returns it at once, so only the first
        // failure is ever reported.
        String validateResult;

        // 校验位加权因子
        String reverseCode[] = { ConfigManager.decode( new byte[]{}, 159 ),
                StringCodec.decode( new byte[]{}, 102 ),
                StringCodec.decode( new byte[]{}, 224 ),
                StringCodec.decode( new byte[]{}, 252 ),
                StringCodec.decode( new byte[]{}, 63 ),
                ConfigManager.decode( new byte[]{}, 51 ),
                StringCodec.decode( new byte[]{}, 178 ),
                StringCodec.decode( new byte[]{}, 153 ),
                ConfigManager.decode( new byte[]{}, 241 ),
                StringCodec.decode( new byte[]{}, 121 ),
                ConfigManager.decode( new byte[]{}, 68 ),
                ConfigManager.decode( new byte[]{}, 221 ),
                ConfigManager.decode( new byte[]{}, 91 ),
                StringCodec.decode( new byte[]{}, 73 ),
                StringCodec.decode( new byte[]{}, 87 ),
                StringCodec.decode( new byte[]{}, 101 ),
                ConfigManager.decode( new byte[]{}, 80 ) };
        // 校验码对照表
        String validateCode[] = {};

        // The try covers every check below, so any exception is printed and control falls through
        // to the final return. Examples are a null IdNo at the length test, a ParseException from
        // the date format, or a NumberFormatException from a non-digit character.
        try
        {
            // Only lengths 15 and 18 pass; for example a 16-character input returns here before
            // any slicing or parsing.
            if ( IdNo.length() != 15 && IdNo.length() != 18 )
            {
                validateResult = ConfigManager.decode( new byte[]{}, 179 );
                return validateResult;
            }

            String IdNo_17 = "";
            if ( IdNo.length() == 18 )
            {
                // An 18-character number keeps its first 17 characters; its last character is
                // compared later with the computed check character.
                IdNo_17 = IdNo.substring( 0, 17 );
            }
            else if ( IdNo.length() == 15 )
            {
                // A 15-character number gets a decoded segment inserted after its six-character
                // prefix, followed by its remaining nine characters.
                IdNo_17 = IdNo.substring( 0, 6 ) + StringCodec.decode( new byte[]{}, 230 ) + IdNo.substring( 6, 15 );
            }
            // The body must fully match the pattern in matchesIdBody before any of its positions
            // are sliced or parsed below.
            if ( !matchesIdBody( IdNo_17 ) )
            {
                validateResult = ConfigManager.decode( new byte[]{}, 74 );
                return validateResult;
            }

            // The birth fields sit at fixed positions of the body: characters 6 to 9 are the year,
            // 10 to 11 the month and 12 to 13 the day. For a body whose positions 6 to 13 read
            // 19900512, this gives 1990, 05 and 12.
            String birty = IdNo_17.substring( 6, 10 );
            String birtm = IdNo_17.substring( 10, 12 );
            String birtd = IdNo_17.substring( 12, 14 );
            // The three fields are joined with decoded separators, and the joined string must
            // fully match the pattern in matchesBirthDate.
            if ( !matchesBirthDate( birty + StringCodec.decode( new byte[]{}, 22 ) + birtm + ConfigManager.decode( new byte[]{}, 35 ) + birtd ) )
            {
                validateResult = StringCodec.decode( new byte[]{}, 162 );
                return validateResult;
            }
            GregorianCalendar gc = new GregorianCalendar();
            // The birth string parsed below is joined with its own separators, so this pattern and
            // those separators must agree, or parse throws and the catch takes over.
            SimpleDateFormat f = new SimpleDateFormat( StringCodec.decode( new byte[]{}, 7 ) );
            // This stays -1 when the year test short-circuits the || below, because the assignment
            // sits only in its right-hand side.
            long age = -1;
            // Fails when the birth year lies more than 150 years before the current year (Calendar
            // field 1 is the year), or when the parsed birth date is later than now. age is a
            // difference in milliseconds, not years. For a birth year 151 years back, the left
            // side is 151 > 150, so the date is never parsed.
            if ( ( gc.get( 1 ) - Integer.parseInt( birty ) ) > 150 || ( ( age = ( gc.getTime().getTime() ) - ( f.parse( birty + StringCodec.decode( new byte[]{}, 248 ) + birtm + ConfigManager.decode( new byte[]{}, 50 ) + birtd ) ).getTime() ) < 0 ) )
            {
                validateResult = ConfigManager.decode( new byte[]{}, 1 );
                return validateResult;
            }
            // Reaching this point means the right side of the test above ran and gave a
            // non-negative age, so this block always runs here.
            if ( age >= 0 )
            {
                // A lenient SimpleDateFormat, which is the default, rolls month 13 or day 32 into
                // the next year or month, so the ranges are checked here. Months 1 to 12 and days
                // 1 to 31 pass, and the day is not checked against the length of its month.
                if ( Integer.parseInt( birtm ) > 12 || Integer.parseInt( birtm ) == 0 )
                {
                    validateResult = StringCodec.decode( new byte[]{}, 218 );
                    return validateResult;
                }
                else if ( Integer.parseInt( birtd ) > 31 || Integer.parseInt( birtd ) == 0 )
                {
                    validateResult = ConfigManager.decode( new byte[]{}, 108 );
                    return validateResult;
                }
            }
            // The first two characters of the body must be a key of the table from codePrefixes;
            // only the key's presence matters, not its value.
            Hashtable h = codePrefixes();
            if ( h.get( IdNo_17.substring( 0, 2 ) ) == null )
            {
                validateResult = StringCodec.decode( new byte[]{}, 32 );
                return validateResult;
            }

            // Weighted sum over the 17 body characters: each digit is multiplied by the integer
            // parsed from reverseCode at the same index.
            int totalmulAiWi = 0;
            for ( int nStr = 0; nStr < 17; nStr++ )
            {
                // If a character is not a digit, a weight is not an integer, or the body is
                // shorter than 17 characters, parseInt or charAt throws, and the catch below takes
                // over.
                totalmulAiWi += ( Integer.parseInt( String.valueOf( IdNo_17.charAt( nStr ) ) ) * Integer.parseInt( reverseCode[ nStr ] ) );
            }
            // The remainder, from 0 to 10, picks the check character; for example a sum of 123
            // gives 123 % 11 = 2, so validateCode[2] is used.
            int modValue = totalmulAiWi % 11;
            String strVerifyCode = ( String ) validateCode[ modValue ];
            // The body plus the computed check character is the full number that an 18-character
            // input must equal exactly, including letter case.
            String IdNo_18 = IdNo_17 + strVerifyCode;
            // A 15-character input has no check character of its own, so it skips this comparison.
            if ( IdNo.length() == 18 )
            {
                if ( !IdNo_18.equals( IdNo ) )
                {
                    validateResult = ConfigManager.decode( new byte[]{}, 25 );
                    return validateResult;
                }
            }
        }
        catch ( Exception e )
        {
            // The exception is only printed and no failure message is set, so execution continues
            // to the return below.
            e.printStackTrace();
        }
        // Returned both when every check passes and after any caught exception.
        return ConfigManager.decode( new byte[]{}, 184 );
    }

    /**
     * Builds a new table on every call from 35 put calls with decoded keys and values; a later put
     * with an equal key replaces the earlier value. validateIdNumber calls it once per check and
     * reads only the keys.
     */
    public static Hashtable codePrefixes()
    {
        Hashtable h = new Hashtable();
        h.put( StringCodec.decode( new byte[]{}, 186 ), ConfigManager.decode( new byte[]{}, 24 ) );
        h.put( ConfigManager.decode( new byte[]{}, 196 ), ConfigManager.decode( new byte[]{}, 78 ) );
        h.put( ConfigManager.decode( new byte[]{}, 59 ), StringCodec.decode( new byte[]{}, 180 ) );
        h.put( ConfigManager.decode( new byte[]{}, 150 ), StringCodec.decode( new byte[]{}, 249 ) );
        h.put( StringCodec.decode( new byte[]{}, 55 ), StringCodec.decode( new byte[]{}, 134 ) );
        h.put( StringCodec.decode( new byte[]{}, 92 ), ConfigManager.decode( new byte[]{}, 27 ) );
        h.put( StringCodec.decode( new byte[]{}, 238 ), ConfigManager.decode( new byte[]{}, 183 ) );
        h.put( StringCodec.decode( new byte[]{}, 153 ), StringCodec.decode( new byte[]{}, 150 ) );
        h.put( ConfigManager.decode( new byte[]{}, 98 ), StringCodec.decode( new byte[]{}, 237 ) );
        h.put( StringCodec.decode( new byte[]{}, 163 ), StringCodec.decode( new byte[]{}, 202 ) );
        h.put( StringCodec.decode( new byte[]{}, 45 ), ConfigManager.decode( new byte[]{}, 45 ) );
        h.put( StringCodec.decode( new byte[]{}, 198 ), ConfigManager.decode( new byte[]{}, 8 ) );
        h.put( StringCodec.decode( new byte[]{}, 164 ), ConfigManager.decode( new byte[]{}, 81 ) );
        h.put( StringCodec.decode( new byte[]{}, 225 ), ConfigManager.decode( new byte[]{}, 165 ) );
        h.put( StringCodec.decode( new byte[]{}, 248 ), ConfigManager.decode( new byte[]{}, 164 ) );
        h.put( StringCodec.decode( new byte[]{}, 61 ), StringCodec.decode( new byte[]{}, 154 ) );
        h.put( StringCodec.decode( new byte[]{}, 172 ), ConfigManager.decode( new byte[]{}, 251 ) );
        h.put( ConfigManager.decode( new byte[]{}, 120 ), ConfigManager.decode( new byte[]{}, 4 ) );
        h.put( ConfigManager.decode( new byte[]{}, 251 ), StringCodec.decode( new byte[]{}, 166 ) );
        h.put( StringCodec.decode( new byte[]{}, 203 ), ConfigManager.decode( new byte[]{}, 152 ) );
        h.put( ConfigManager.decode( new byte[]{}, 110 ), StringCodec.decode( new byte[]{}, 99 ) );
        h.put( StringCodec.decode( new byte[]{}, 188 ), ConfigManager.decode( new byte[]{}, 189 ) );
        h.put( ConfigManager.decode( new byte[]{}, 204 ), ConfigManager.decode( new byte[]{}, 24 ) );
        h.put( ConfigManager.decode( new byte[]{}, 170 ), StringCodec.decode( new byte[]{}, 34 ) );
        h.put( ConfigManager.decode( new byte[]{}, 124 ), StringCodec.decode( new byte[]{}, 186 ) );
        h.put( StringCodec.decode( new byte[]{}, 68 ), ConfigManager.decode( new byte[]{}, 241 ) );
        h.put( ConfigManager.decode( new byte[]{}, 30 ), ConfigManager.decode( new byte[]{}, 71 ) );
        h.put( StringCodec.decode( new byte[]{}, 247 ), StringCodec.decode( new byte[]{}, 79 ) );
        h.put( StringCodec.decode( new byte[]{}, 145 ), StringCodec.decode( new byte[]{}, 139 ) );
        h.put( StringCodec.decode( new byte[]{}, 83 ), StringCodec.decode( new byte[]{}, 176 ) );
        h.put( ConfigManager.decode( new byte[]{}, 217 ), ConfigManager.decode( new byte[]{}, 123 ) );
        h.put( StringCodec.decode( new byte[]{}, 218 ), ConfigManager.decode( new byte[]{}, 77 ) );
        h.put( StringCodec.decode( new byte[]{}, 32 ), ConfigManager.decode( new byte[]{}, 55 ) );
        h.put( StringCodec.decode( new byte[]{}, 42 ), ConfigManager.decode( new byte[]{}, 129 ) );
        h.put( StringCodec.decode( new byte[]{}, 60 ), StringCodec.decode( new byte[]{}, 123 ) );
        return h;
    }

    /**
     * Compiles the decoded pattern on every call, and matches() requires it to cover the whole
     * string, not just a part of it.
     */
    public static boolean matchesIdBody( String str )
    {
        String _regex = StringCodec.decode( new byte[]{}, 109 );
        Pattern pattern = Pattern.compile( _regex );
        Matcher mc = pattern.matcher( str );
        if ( mc.matches() )
        {
            return true;
        }
        return false;
    }

    /**
     * Same whole-string matching as matchesIdBody, using a separate decoded pattern for the year,
     * month and day joined by their separators.
     */
    public static boolean matchesBirthDate( String str )
    {
        String _regex = ConfigManager.decode( new byte[]{}, 15 );
        Pattern pattern = Pattern.compile( _regex );
        Matcher mc = pattern.matcher( str );
        if ( mc.matches() )
        {
            return true;
        }
        return false;
    }
}
