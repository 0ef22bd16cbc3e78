/*
 * Extends a room user entry with the local player's own game state: turn and playing flags, blind
 * and side-show counters, bet amount, and a table of which user sits at each seat counted from
 * this player's seat. The user name, bonuses, room id and club name are static, so every instance
 * shares one value of each.
 */
package belrato.com.ibibo;

public class MyUserDetails extends UserListInRoom
{
	private static String	userName;
	private long	myBetAmount;
	private int		blindPlayed		= 0;
	private int		sideShowPlayed	= 0;
	private boolean	sideShowSent	= false;
	private boolean	myTurn					= false;
	private boolean	inGamePlaying			= false;

	private static String  myDailyBonus=	"0";	// Daily bonus for me
	private static String  myExtraBonus=	"0";	// Extra bonus for me

	private static int myCurrentRoomId=0;
	private static String myNameOfClub;
	private int relativeSeat[];
	
	public MyUserDetails()
	{
		// Six slots, one per relative seat; index 0 is this player's own seat.
		relativeSeat = new int[6];
	}
	public void setInGamePlayingTrue()
	{
		inGamePlaying=true;
	}
	
	public void setInGamePlayingFalse()
	{
		inGamePlaying=false;
	}
	
	public boolean getInGamePlaying()
	{
		return inGamePlaying;
	}
	
	public void setMyTurnTrue()
	{
		myTurn=true;
	}
	
	/**
	 * Ending the turn also clears sideShowSent, so a side show marked sent in one turn never
	 * carries into the next.
	 */
	public void setMyTurnFalse()
	{
		myTurn=false;
		sideShowSent		= false;
	}
	
	public boolean getMyTurn()
	{
		return myTurn;
	}
	
	public void setSideShowSent(boolean tempVar)
	{
		sideShowSent = tempVar;
	}
	
	public boolean getSideShowSent()
	{
		return sideShowSent;
	}

	/**
	 * Adds one per call; resetBlindPlayed puts it back to 0.
	 */
	public void setBlindPlayed()
	{
		blindPlayed++;
	}

	public void resetBlindPlayed()
	{
		blindPlayed = 0;
	}

	public int getBlindPlayed()
	{
		return blindPlayed;
	}

	public void setSideShowPlayed()
	{
		sideShowPlayed++;
	}

	public void resetSideShowPlayed()
	{
		sideShowPlayed = 0;
	}

	public int getSideShowPlayed()
	{
		return sideShowPlayed;
	}

	public void setDailyBonus( String tempMyDailyBonus)
	{
		myDailyBonus= new String(tempMyDailyBonus);
	}
	
	public void setExtraBonus( String tempMyExtraBonus)
	{
		myExtraBonus= new String(tempMyExtraBonus);
	}
	
	public String getDailyBonus()
	{
		return myDailyBonus;
	}

	public String getExtraBonus()
	{
		return myExtraBonus;
	}

	public void setMyBetAmount(long temp)
	{
		this.myBetAmount = temp;
	}
	
	public long getMyBetAmount()
	{
		return myBetAmount;
	}

	public void setMyNameOfClub( String tempMyNameOfClub)
	{
		myNameOfClub= tempMyNameOfClub;
	}
	
	public String getMyNameOfClub()
	{
		return myNameOfClub;
	}
	
	public void setMyCurrentRoomId(int tempMyCurrentRoomId)
	{
		myCurrentRoomId= tempMyCurrentRoomId;
	}
	
	public int getMyCurrentRoomId()
	{
		return myCurrentRoomId;
	}
	
	
	public void setRelativeSeats(UserListInRoom userListInCurrentRoom)
	{
		// relativeSeatId is the seat position counted from my own seat, so my seat is always 0
		if(userListInCurrentRoom.getUserId()!=0)
		{
			// A user id of 0 is skipped and its slot keeps its old value. Adding 6 before the
			// modulo keeps the result in 0..5 when the other seat number is lower, e.g. my seat 4
			// and their seat 1 give (1+6-4)%6 = 3.
			userListInCurrentRoom.setRelativeSeatId((userListInCurrentRoom.getSeatId()+6-this.getSeatId())%6);
			this.relativeSeat[userListInCurrentRoom.getRelativeSeatId()]=userListInCurrentRoom.getUserId();
		}

	}
	
	public int getRelativeSeatToHighLight(int turnOfUser)
	{
		// Same mapping applied to a turn's seat, e.g. turn seat 2 with my seat 5 gives (2+6-5)%6 =
		// 3.
		return (turnOfUser+6-this.getSeatId())%6;  
	}

	public void setMyUserName(String tempUName)
	{
		userName= new String(tempUName);
	}
	
	public String getMyUserName()
	{
		return userName;
	}
}
