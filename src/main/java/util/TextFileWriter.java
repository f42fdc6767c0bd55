/*
 * Writes CRLF-terminated text files in UTF-8, one line per ResultSet record or Vector element,
 * with values joined by a delimiter. For a single file, call newFile(String), then optionally
 * setHeader, then setContent one or more times, and finally closeFile. For a split export,
 * newFile(String, String, int, int) and setHeaderMultipleFile only store settings; setLargeContent
 * then opens, fills and closes each file and lists it in mvtExportedFiles. The record counters
 * accumulate across single-file calls but restart for each split file.
 */
package util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import selrilia.stringUt;

public class TextFileWriter {

    private BufferedWriter mOs;
    private String mstrDelimit;
    private String mstrRowPrefix;
    private String mstrFileName;
    private String mstrFileExtension;
    private String mstrFileHeader;
    /**
     * Sequence of the current split file; it is advanced each time a file is finished and then
     * used to name the next one.
     */
    public int miFileSeq;
    private int miMaxRecord;
    private final String mstrNewLine = "\r\n";
    public int miTotalRecords;
    public int miSuccessRecords;
    public int miErrorRecords;
    /**
     * One entry per finished split file, each built by newFileDetail; it is replaced at the start
     * of every setLargeContent call.
     */
    public Vector mvtExportedFiles;

    public TextFileWriter() throws Exception {
        mOs = null;
        mstrDelimit = ";";
        mstrRowPrefix = "";
        miTotalRecords = 0;
        miSuccessRecords = 0;
        miErrorRecords = 0;
    }

    /**
     * FileOutputStream truncates an existing file; on failure closeFile clears the writer before
     * the error is rethrown.
     */
    public void newFile(String strFileName) throws Exception {
        try {
            mOs = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFileName), "UTF-8"));
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Error creating new file: " + ex.getMessage());
        }
    }

    /**
     * No file is opened here; setLargeContent uses these values later.
     */
    public void newFile(String strFileName, String strFileExt, int fileSeq, int maxRecord) throws Exception {
        mstrFileName = strFileName;
        mstrFileExtension = strFileExt;
        miFileSeq = fileSeq;
        miMaxRecord = maxRecord;
    }

    public void setRowPrefix(String strPrefix) {
        mstrRowPrefix = strPrefix;
    }

    public void setDelimit(String strDelimit) {
        mstrDelimit = strDelimit;
    }

    public void setHeader(String strHeader) throws Exception {
        try {
            // Needs a writer opened by newFile(String); flushing at once puts the header on disk
            // before any content.
            strHeader += mstrNewLine;
            mOs.write(strHeader);
            mOs.flush();
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Error while writing file`s headers: " + ex.getMessage());
        }
    }

    public void setHeaderMultipleFile(String strHeader) throws Exception {
        mstrFileHeader = strHeader;
    }

    public void setContent(ResultSet rsData) throws Exception {
        try {

            ResultSetMetaData rsmd = rsData.getMetaData();
            int iColumnCount = rsmd.getColumnCount();
            String strData;
            while (rsData.next()) {
                miTotalRecords++;
                try {
                    // Each row is the prefix followed by every column as text, with null read as
                    // "" and one trailing ";" dropped, and each value followed by the delimiter.
                    String strDataRow = mstrRowPrefix;
                    for (int i = 0; i < iColumnCount; i++) {
                        strData = stringUt.nvl(rsData.getString(i + 1),"");
                        if (!strData.equals("") && strData.endsWith(";")){
                            strData = strData.substring(0, strData.length() - 1);
                        }
                        strDataRow += strData + mstrDelimit;
                    }

                    // Cutting one character removes the trailing delimiter only when the delimiter
                    // is one character long: for example, "a", null and "b;" with ";" give
                    // "a;;b;", then "a;;b".
                    strDataRow = strDataRow.substring(0, strDataRow.length() - 1);
                    strDataRow += mstrNewLine;
                    mOs.write(strDataRow);
                    miSuccessRecords++;
                } catch (IOException ex1) {
                    miErrorRecords++;
                }
            }
            if (miTotalRecords > 0) {
                mOs.flush();
            }
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Could not write file content: " + ex.getMessage());
        }
    }

    public void setLargeContent(ResultSet rsData) throws Exception {
        try {
            this.mvtExportedFiles = new Vector();
            String strFileSeq = "";
            // The first file has no sequence part, so base "out" and extension ".txt" give
            // "out.txt"; later names insert miFileSeq passed through stringUt.leftPad with width 8
            // and '0'.
            String strFileName = mstrFileName + strFileSeq + mstrFileExtension;
            mOs = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFileName), "UTF-8"));
            if (mstrFileHeader != null) {
                mOs.write(mstrFileHeader + mstrNewLine);
                mOs.flush();
            }
            int iCurRecSeq = 0;
            ResultSetMetaData rsmd = rsData.getMetaData();
            int iColumnCount = rsmd.getColumnCount();
            String strData;
            while (rsData.next()) {
                // A value past miMaxRecord marks a freshly opened file that has no rows yet
                if (iCurRecSeq > miMaxRecord) {
                    iCurRecSeq = 0;
                }
                miTotalRecords++;
                iCurRecSeq++;
                try {
                    String strDataRow = mstrRowPrefix;
                    for (int i = 0; i < iColumnCount; i++) {
                        strData = stringUt.nvl(rsData.getString(i + 1),"");
                        if (!strData.equals("") && strData.endsWith(";")){
                            strData = strData.substring(0, strData.length() - 1);
                        }
                        strDataRow += strData + mstrDelimit;
                    }

                    strDataRow = strDataRow.substring(0, strDataRow.length() - 1);
                    strDataRow += mstrNewLine;

                    mOs.write(strDataRow);
                    miSuccessRecords++;
                } catch (IOException ex1) {
                    miErrorRecords++;
                }
                // With miMaxRecord 2, rows 1 and 2 fill a file and iCurRecSeq reaches 2. The file
                // is then closed and listed, the next one is opened, and iCurRecSeq becomes 3. Row
                // 3 resets it to 0 and counts it as 1.
                if (iCurRecSeq == miMaxRecord) {
                    mOs.flush();
                    closeFile();
                    mvtExportedFiles.add(this.newFileDetail(strFileName, miTotalRecords, miSuccessRecords, miErrorRecords));
                    miFileSeq++;
                    strFileSeq = stringUt.leftPad(String.valueOf(miFileSeq), 8, '0');
                    strFileName = mstrFileName + strFileSeq + mstrFileExtension;
                    mOs = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFileName), "UTF-8"));
                    if (mstrFileHeader != null) {
                        mOs.write(mstrFileHeader + mstrNewLine);
                        mOs.flush();
                    }
                    iCurRecSeq = iCurRecSeq + 1;
                    miTotalRecords = 0;
                    miSuccessRecords = 0;
                    miErrorRecords = 0;
                }
            }
            // A partly filled last file is closed and listed here; a file that hit the limit
            // exactly was already listed at rollover.
            if (iCurRecSeq > 0 && iCurRecSeq < miMaxRecord) {
                mOs.flush();
                closeFile();
                mvtExportedFiles.add(this.newFileDetail(strFileName, miTotalRecords, miSuccessRecords, miErrorRecords));
                miFileSeq++;
            } else if (iCurRecSeq == 0 || (miMaxRecord > 0 && iCurRecSeq > miMaxRecord)) {
                closeFile();
                FileUtil.deleteFile(strFileName);
                if(mvtExportedFiles.size()>0)
                    miFileSeq--;
            }
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Could not write file content: " + ex.getMessage());
        }
    }

    /**
     * Entries are, in order, the file name and the total, success and error counts, all as
     * strings.
     */
    protected Vector newFileDetail(String strFileName, int iTotalRecords, int iSuccessRecords, int iErrorRecords) throws Exception {
        Vector vtReturn = new Vector();
        vtReturn.add(strFileName);
        vtReturn.add(String.valueOf(iTotalRecords));
        vtReturn.add(String.valueOf(iSuccessRecords));
        vtReturn.add(String.valueOf(iErrorRecords));
        return vtReturn;
    }

    /**
     * Unlike the ResultSet version, every value including the last is followed by the delimiter,
     * no prefix is added, and only the total and error counters change.
     */
    public void setContent(Vector vtData) throws Exception {
        try {
            int iRowCount = vtData.size();
            for (int i = 0; i < iRowCount; i++) {
                miTotalRecords++;
                try {
                    String strDataRow = "";
                    Vector vtDataRow = (Vector) vtData.elementAt(i);
                    for (int k = 0; k < vtDataRow.size(); k++) {
                        String strData = vtDataRow.elementAt(k).toString();
                        strDataRow += strData + mstrDelimit;
                    }
                    strDataRow += mstrNewLine;
                    mOs.write(strDataRow);
                } catch (IOException ex1) {
                    miErrorRecords++;
                }
            }
            if (miTotalRecords > 0) {
                mOs.flush();
            }
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Could not write file content: " + ex.getMessage());
        }
    }

    /**
     * Each element's toString is written as a whole line, with no delimiter.
     */
    public void setContentOneDimension(Vector vtData) throws Exception {
        try {
            int iRowCount = vtData.size();
            for (int i = 0; i < iRowCount; i++) {
                miTotalRecords++;
                try {
                    String strDataRow = vtData.elementAt(i).toString();
                    strDataRow += mstrNewLine;
                    mOs.write(strDataRow);
                } catch (IOException ex1) {
                    miErrorRecords++;
                }
            }
            if (miTotalRecords > 0) {
                mOs.flush();
            }
        } catch (Exception ex) {
            closeFile();
            throw new Exception("Could not write file content: " + ex.getMessage());
        }
    }

    /**
     * Setting mOs to null makes repeat calls do nothing, so error paths can call this whether or
     * not a file is open.
     */
    public void closeFile() throws Exception {
        if (mOs != null) {
            mOs.close();
            mOs = null;
        }
    }
}
