/*
 * Holds the state of one card-game table: fixed club settings loaded from a semicolon-separated
 * string, plus per-hand values such as stakes, next turn, last bet and winner, all kept behind
 * plain accessors. It also turns a three-card hand given as rank and suit names into image codes,
 * and derives a hex key from a guid with MD5. Nothing here is synchronized, so callers share one
 * instance's state only through its setters.
 */
package belrato.com.ibibo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BelratoClubDetails
{
	// Basic variables of Club/Game
	private String clubName		= "BelraTo DummyClub-1";
	private int entryAmount, minCashInhand, maxSideShowReject, maxBlind, chanceTimer;
	/**
	 * maxBetLimit stays -1 until setClubVariables fills it from the settings string.
	 */
	private long maxBetLimit = -1, maxPotAmount, stakes;
	private int noOfCardsToBeDealt;
	private int nextTurn;								// Whose turn is next
	private String gOverStats = "";

	private boolean showOrNot = false;
	private MessageDigest	md5;
	private long lastBetAmount;
	private int lastTurn;
	private String winnerName="";
	private int winnerRelativeSeatId=-1;
	private int trioOfTheDay;
	private int luckyBonusForTrio;
	
	private static final String secrectKey = "SECRET_KEY_PLACEHOLDER";
	
	public void setShow(boolean temp)
	{
		showOrNot= temp;
	}
	
	public boolean getShow()
	{
		return showOrNot;
	}
	
	public void setGameOverStats(String temp)
	{
		gOverStats= new String(temp);
	}
	
	public String getGameOverStats()
	{
		return gOverStats;
	}

	public void setWinnerRelativeSeatId(int temp)
	{
		winnerRelativeSeatId= temp;
	}
	
	public int getWinnerRelativeSeatId()
	{
		return winnerRelativeSeatId;
	}
	
	
	public void setClubName(String temp)
	{
		clubName= new String(temp);
	}
	
	public void setNextTurn(int temp)
	{
		nextTurn=temp;
	}
	
	public int getNextTurn()
	{
		return nextTurn;
	}
	
	public void setStakes(long temp)
	{
		stakes = temp;
	}
	
	public long getStakes()
	{
		return stakes;
	}
	
	/**
	 * The int is widened and added to the long total, so a negative argument lowers the stakes.
	 */
	public void updateStakes(int temp)
	{
		stakes = stakes + temp;
	}
	

	

	
	/**
	 * Expects at least ten semicolon-separated numbers in the order assigned below. Too few fields
	 * throw ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, leaving
	 * the fields before it already assigned.
	 */
	public void setClubVariables(String temp)
	{
		String clubProperties[] = temp.split(";");
		
		entryAmount=Integer.parseInt(clubProperties[0]);
		maxBetLimit=Long.parseLong(clubProperties[1]);
		minCashInhand=Integer.parseInt(clubProperties[2]);
		maxSideShowReject=Integer.parseInt(clubProperties[3]);
		maxBlind=Integer.parseInt(clubProperties[4]);
		chanceTimer=Integer.parseInt(clubProperties[5]);
		noOfCardsToBeDealt=Integer.parseInt(clubProperties[6]);
		maxPotAmount=Long.parseLong(clubProperties[7]);		
		trioOfTheDay=Integer.parseInt(clubProperties[8]);
		luckyBonusForTrio=Integer.parseInt(clubProperties[9]);
	}
	
	/**
	 * Joins the settings with semicolons in the order the expression lists them, each written as
	 * plain decimal text.
	 */
	public String getClubVariables()
	{
		String temp= Integer.toString(entryAmount)+";"+
		Long.toString(maxBetLimit)+";"+
		Integer.toString(minCashInhand)+";"+
		Integer.toString(maxSideShowReject)+";"+
		Integer.toString(maxBlind)+";"+
		Integer.toString(chanceTimer)+";"+
		Integer.toString(noOfCardsToBeDealt)+";"+
		Long.toString(maxPotAmount)+";"+
		Integer.toString(trioOfTheDay)+";"+
		Integer.toString(entryAmount)+";"+
		Integer.toString(luckyBonusForTrio);
		return temp;
	}

	public String getClubName()
	{
		return clubName;
	}
		
	public int getEntryAmount()
	{
		return entryAmount;
	}
	
	public long getMaxBetLimit()
	{
		return maxBetLimit;
	}
	
	public int getMinCashInhand()
	{
		return minCashInhand;
	}
	
	public int getMaxSideShowReject()
	{
		return maxSideShowReject;
	}
	
	public int getMaxBlind()
	{
		return maxBlind;
	}
	
	public int getChanceTimer()
	{
		return chanceTimer;
	}
	
	public int getNoOfCardsToBeDealt()
	{
		return noOfCardsToBeDealt;
	}
	
	public long getMaxPotAmount()
	{
		return maxPotAmount;
	}
	
	public int getTrioOfTheDay()
	{
		return trioOfTheDay;
	}

	
	public void setLastBetAmount(long temp)
	{
		this.lastBetAmount = temp;
	}
	
	public long getLastBetAmount()
	{
		return lastBetAmount;
	}
	
	public void setLastTurn(int temp)
	{
		this.lastTurn = temp;
	}
	
	public int getLastTurn()
	{
		return lastTurn;
	}

	/**
	 * Separators are regular expressions, as String.split takes them, and only the first three
	 * cards and suits are used; fewer throw ArrayIndexOutOfBoundsException. Example: cards
	 * "ACE,KING,TEN" and suits "SPADE,HEARTS,CLUBS" give "c01 c26 c36".
	 */
	public String cardImage(String tempCards, String cardsSep, String tempSuits, String suitSep)
	{
		// Splitting the cards
		String cardarray[] = tempCards.split(cardsSep);
		
		// Splitting the Suits
		String suitarray[] = tempSuits.split(suitSep);
		
		// Converting each card to its image index
		String card1 =colorAndNumber(suitarray[0],cardarray[0]);
		String card2 =colorAndNumber(suitarray[1],cardarray[1]);
		String card3 =colorAndNumber(suitarray[2],cardarray[2]);
		
		String finalCardImage = "c"+card1+" c"+card2+" c"+card3;
		return finalCardImage;
	}
	
//	SPADE = 01-13
//	HEARTS = 14-26
//	CLUBS = 27-39
//	DIAMONDS = 40-52
	public static String colorAndNumber(String suit,String num)
	{
		// Code is suit offset plus rank number, matched ignoring case. An unknown suit adds 0 and
		// an unknown rank adds nothing, so DIAMONDS with an unknown rank gives "39" and both
		// unknown give "00".
		int i=0;
		if(suit.equalsIgnoreCase("SPADE"))
			i=0;
		else if(suit.equalsIgnoreCase("HEARTS"))
		{
			i=13;
		}
		else if(suit.equalsIgnoreCase("CLUBS"))
		{
			i=26;
		}
		else if(suit.equalsIgnoreCase("DIAMONDS"))
		{
			i=39;
		}
		
		if(num.equalsIgnoreCase("ACE"))
			i=i+1;
		else if(num.equalsIgnoreCase("DEUCE"))
			i=i+2;
		else if(num.equalsIgnoreCase("THREE"))
			i=i+3;
		else if(num.equalsIgnoreCase("FOUR"))
			i=i+4;
		else if(num.equalsIgnoreCase("FIVE"))
			i=i+5;
		else if(num.equalsIgnoreCase("SIX"))
			i=i+6;
		else if(num.equalsIgnoreCase("SEVEN"))
			i=i+7;
		else if(num.equalsIgnoreCase("EIGHT"))
			i=i+8;
		else if(num.equalsIgnoreCase("NINE"))
			i=i+9;
		else if(num.equalsIgnoreCase("TEN"))
			i=i+10;
		else if(num.equalsIgnoreCase("JACK"))
			i=i+11;
		else if(num.equalsIgnoreCase("QUEEN"))
			i=i+12;
		else if(num.equalsIgnoreCase("KING"))
			i=i+13;
		
		String s=Integer.toString(i);
		
		// Pads single digits so every code has two characters, e.g. 7 becomes "07".
		if (i < 10)
			s="0"+s;
			
		return s;
	}
	/**********************************************************************************/
	// Generating Authentication Key
	/**********************************************************************************/
	public static String getOverAllsKey(String guid) throws NoSuchAlgorithmException
	{
		// If MD5 is unavailable, getInstance throws NoSuchAlgorithmException and the method passes
		// it on.
		MessageDigest m=MessageDigest.getInstance("MD5");
	    
		String tempString = new String(guid+secrectKey);
	    byte[] data=tempString.getBytes();
	    m.update(data,0,data.length);
	    // Signum 1 reads the digest as a non-negative number, so the output never has a minus
	    // sign.
	    BigInteger i=new BigInteger(1,m.digest());
	    // Uppercase hex, zero-padded to 32 digits, the full 128-bit digest length.
	    return String.format("%1$032X", i);		
	}
	
	public void setWinnerName(String tempName)
	{
		winnerName= new String(tempName);
	}
	
	public String getWinnerName()
	{
		return winnerName;
	}
}
