/*
 * Holds a four-part version number (major, minor, patch level, build) as shorts. It can be filled
 * from a dotted string, printed in two formats and compared part by part, with a bit mask choosing
 * which parts take part. Four zeros is treated as the "not set" state, which init() restores.
 */
package de.lorlatix.Android.Core;

import java.util.Locale;

public class Version {
	public Version()
    {
		init();
    }
    
    public Version(String sVersion) 
    {
		init();
        parse(sVersion);
    }
    
    /**
     * Each int is narrowed by a cast, so values outside the short range wrap: 70000 becomes 4464.
     */
    public Version(int nMajorRelease, int nMinorRelease, int nPatchLevel, int nBuild)
    {
    	m_nMajorRelease = (short) nMajorRelease;
    	m_nMinorRelease = (short) nMinorRelease;
    	m_nPatchLevel = (short) nPatchLevel;
    	m_nBuild = (short) nBuild;
    }
	
    
	public void init() {
		m_nMajorRelease = 0;
		m_nMinorRelease = 0;
		m_nPatchLevel = 0;
		m_nBuild = 0;
	}
	
	/**
	 * True when the four parts add up to zero, which for non-negative parts means every part is 0,
	 * as after init().
	 */
	public boolean isInit() {
		return (m_nMajorRelease + m_nMinorRelease + m_nPatchLevel + m_nBuild) == 0;
	}
	
    public @Override String toString() {
    	return String.format(Locale.GERMANY, "%d.%d.%d.%d", m_nMajorRelease, m_nMinorRelease, m_nPatchLevel, m_nBuild);
    }
    
    public String toV1String() {
    	return String.format(Locale.GERMANY, "%d.%02d.%02d.%03d", m_nMajorRelease, m_nMinorRelease, m_nPatchLevel, m_nBuild);
    }
    
    /**
     * Fills the fields in order from the dot-separated text. Fields the text does not reach keep
     * their previous values. Short.valueOf throws NumberFormatException on text that is not a
     * number or is out of range. The result is false for empty text, for an empty segment, or when
     * the parsed version is all zero.
     */
    public boolean parse(String sVersion) 
    {
    	if (sVersion.length() < 1)
    		return false;
    	
    	int nLastPos = 0;
    	int nPos;
    	int nIdx = 0;
    	
    	while ((nPos = sVersion.indexOf('.', nLastPos)) != -1) 
    	{
    		// Two dots in a row, or a leading dot, give an empty segment and end parsing. Fields
    		// set before that point stay changed.
    		if (nLastPos == nPos)
    			return false;
    		
    		switch (nIdx) {
    		case 0:
    			m_nMajorRelease = Short.valueOf(sVersion.substring(nLastPos, nPos));
    			break;
    		case 1:
    			m_nMinorRelease = Short.valueOf(sVersion.substring(nLastPos, nPos));
    			break;
    		case 2:
    			m_nPatchLevel = Short.valueOf(sVersion.substring(nLastPos, nPos));
    			break;
    		case 3:
    			m_nBuild = Short.valueOf(sVersion.substring(nLastPos, nPos));
    			break;
    		}
    			
    		nIdx++;
    		nLastPos = nPos + 1;
    	}
    	
    	if (sVersion.length() > 0) {
    		// The text after the last dot fills the next field. For "4.1.7", the loop sets 4 and
    		// 1, nIdx is 2, and "7" becomes the patch level. From a fifth part on, nIdx is above
    		// 3, so the text is dropped.
    		switch (nIdx) {
    		case 0:
    			// Without any dot the whole text is the major release: "5" gives 5.0.0.0.
    			m_nMajorRelease = Short.valueOf(sVersion);
    			break;
    		case 1:
    			m_nMinorRelease = Short.valueOf(sVersion.substring(nLastPos));
    			break;
    		case 2:
    			m_nPatchLevel = Short.valueOf(sVersion.substring(nLastPos));
    			break;
    		case 3:
    			m_nBuild = Short.valueOf(sVersion.substring(nLastPos));
    			break;
    		}
    	}
    	
    	return !isInit();
    }
    
    final static public int MAJOR_RELEASE = 0x01;
    final static public int MINOR_RELEASE = 0x02;
    final static public int PATCH_LEVEL = 0x04;
    final static public int BUILD = 0x08;
    /**
     * ALL is 0x0F, which selects every part.
     */
    final static public int ALL = (MAJOR_RELEASE | MINOR_RELEASE | PATCH_LEVEL | BUILD);
    
    public int compare(Version version, int nVersionSelection) // Returns -1, 0, or 1 as this Version is numerically less than, equal to, or greater than the specified Version 
    {
		// Major    	 
    	if ((nVersionSelection & MAJOR_RELEASE) == (MAJOR_RELEASE))
    	{
	        if (m_nMajorRelease < version.m_nMajorRelease)
	            return -1;
	        if (m_nMajorRelease > version.m_nMajorRelease)
	        	return 1;
    	}
    	
		// Minor
    	if ((nVersionSelection & MINOR_RELEASE) == (MINOR_RELEASE))
    	{
	        if (m_nMinorRelease < version.m_nMinorRelease)
	            return -1;
	        if (m_nMinorRelease > version.m_nMinorRelease)
	        	return 1;
    	}
    	
		// Patchlevel
    	if ((nVersionSelection & PATCH_LEVEL) == (PATCH_LEVEL))
    	{
	        if (m_nPatchLevel < version.m_nPatchLevel)
	            return -1;
	        if (m_nPatchLevel > version.m_nPatchLevel)
	        	return 1;
    	}
    	
		// Build
    	if ((nVersionSelection & BUILD) == (BUILD))
    	{
	        if (m_nBuild < version.m_nBuild)
	            return -1;
	        if (m_nBuild > version.m_nBuild)
	        	return 1;
    	}
    	
        return 0;
    }
	
    public short m_nMajorRelease;
    public short m_nMinorRelease;
    public short m_nPatchLevel;
    public short m_nBuild;
}
