/*
 * Builds a file in the app's external files directory by appending chunks, and checks it against a
 * target size and SHA-1 digest. SetObjective must be called before IsFinished or CheckSHA, which
 * assert it. The file on disk is the only record of progress, so appended data survives between
 * instances that use the same name.
 */
package de.lorlatix.Android.Core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class PiecewiseFileWriter
  {
    protected long   m_nObjectiveFileSize = 0L;
    /**
     * A null value means no objective is set yet.
     */
    protected byte[] m_abyObjectiveSHA = null;
    protected String m_sFileName= "";
    /**
     * Resolved on first use by GetFile and reused afterwards.
     */
    protected File   m_File = null;

    public PiecewiseFileWriter(String sFileNameWOPath)
      {
        Global.Assert((sFileNameWOPath != null) && sFileNameWOPath.length() > 0);

        m_sFileName = sFileNameWOPath;
        m_abyObjectiveSHA = null;
        m_nObjectiveFileSize = 0;
      }

    public File GetFile()
      {
        if (m_File==null)

          m_File = new File(Global.getAppContext().getExternalFilesDir(null),m_sFileName);

        return m_File;
      }

    public boolean IsObjectiveSet()
      {
        return m_abyObjectiveSHA != null;
      }

    /**
     * Hashes the file in 1024-byte reads. It returns an empty array if the file is missing or a
     * read fails, so CheckSHA then fails against a 20-byte objective.
     */
    public byte[] GetSHA() //byte abySHA[20]
      {
        if (!GetFile().exists())

          return new byte[0];

        BufferedInputStream in = null;

        try
          {
            MessageDigest md = null;

            try
              {
                in = new BufferedInputStream(new FileInputStream(GetFile()));

                md = MessageDigest.getInstance("SHA-1");

                byte[] abyBuff = new byte[1024];

                int nRead = -1;

                while ((nRead = in.read(abyBuff, 0, 1024)) != -1)

                  md.update(abyBuff, 0, nRead);
              }

            catch (Exception e)
              {
                Global.handleExc(e);

                return new byte[0];
              }

            return md.digest();
          }

        finally
          {
            // Errors while closing are ignored, since the digest is already computed or the error
            // is already handled.
            if (in !=null)
              {
                try
                  {
                    in.close();
                  }

                catch (IOException e)
                  {
                    // ignore
                  }
              }
          }
      }

    /**
     * A missing file counts as 0 bytes, so progress starts at 0%.
     */
    public long GetFileSize()
      {
        if (!GetFile().exists())

          return 0L;

        return GetFile().length();
      }

    /**
     * No check is made here; passing a null digest leaves IsObjectiveSet false.
     */
    public void SetObjective(long nObjectiveFileSize, byte[] abyObjectiveSHA)
      {
        m_nObjectiveFileSize = nObjectiveFileSize;
        m_abyObjectiveSHA = abyObjectiveSHA;
      }

    public boolean IsFinished()
      {
        Global.Assert(IsObjectiveSet());

        // A file larger than the target also counts as finished.
        return (GetFileSize() >= m_nObjectiveFileSize);
      }

    public boolean CheckSHA()
      {
        Global.Assert(IsObjectiveSet());

        byte[] abySHA = GetSHA();

        // Compares byte by byte; any difference in length or content fails.
        if (abySHA.length != m_abyObjectiveSHA.length)

          return false;

        for (int n=0; n < abySHA.length; n++)
          {
            if (abySHA[n]!=m_abyObjectiveSHA[n])

              return false;
          }

        return true;
      }

    public long GetProgressPercent()
      {
        long nCurFS= GetFileSize();

        // A file over the target, or a target of 0 or less, reports 100; the second case also
        // avoids dividing by zero.
        if ((nCurFS> m_nObjectiveFileSize) || m_nObjectiveFileSize<=0)

          return 100;

        // Integer percent, rounded down: 250 of 1000 bytes gives 25.
        return nCurFS*100 / m_nObjectiveFileSize;
      }

    public boolean Append(byte[] abyBuf)
      {
        BufferedOutputStream out = null;

        try
          {
            try
              {
                // The file is opened in append mode and closed again on each call, so chunks add
                // up across calls.
                out = new BufferedOutputStream(new FileOutputStream(GetFile(),true));

                out.write(abyBuf);
              }

            catch (Exception e)
              {
                // On a failed open or write, false is returned; bytes already written stay in the
                // file.
                Global.handleExc(e);

                return false;
              }

            return true;
          }

        finally
          {
            if (out!=null)
              {
                try
                  {
                    out.close();
                  }

                catch (IOException e)
                  {
                    // ignore
                  }
              }
          }
      }

  }
