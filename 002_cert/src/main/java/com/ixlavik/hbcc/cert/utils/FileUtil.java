/*
 * Turns the first sheet of a POI workbook into Entity objects, one per data row, and reads or
 * writes whole files as byte arrays. Both spreadsheet entry points share one parser because
 * Workbook covers .xls and .xlsx alike.
 */
package com.ixlavik.hbcc.cert.utils;

import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * xls读取与文件读写
 */
public class FileUtil {

    public static List<Entity> dealXLS(Workbook workbook) {
        return dealXLSX(workbook);
    }

    /**
     * 读取第一个sheet：首行为表头，其后每行一个证书，列依次为
     * commonName, countryCode, companyName, orgName, location, email, businessCategory, effectiveYears
     */
    public static List<Entity> dealXLSX(Workbook workbook) {
        // DataFormatter returns each cell as it is displayed, so a numeric cell 123 yields "123"
        // rather than "123.0", and a missing cell yields an empty string.
        DataFormatter formatter = new DataFormatter();
        Sheet sheet = workbook.getSheetAt(0);
        List<Entity> entities = new ArrayList<>();
        // Starts one row past the first to skip the header. getLastRowNum is inclusive, and rows
        // that were never created come back null and are skipped.
        for (int i = sheet.getFirstRowNum() + 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            String[] cells = new String[8];
            for (int c = 0; c < cells.length; c++) {
                cells[c] = formatter.formatCellValue(row.getCell(c)).trim();
            }
            Entity entity = new Entity();
            entity.setCommonName(cells[0]);
            entity.setCountryCode(cells[1]);
            entity.setCompanyName(cells[2]);
            entity.setOrgName(cells[3]);
            entity.setLocaltion(cells[4]);
            entity.setEmail(cells[5]);
            entity.setBusinessCategory(cells[6]);
            // A blank years cell means 0; any other text must parse as a double, so "2.5" gives
            // 2.5 and "abc" throws NumberFormatException.
            entity.setEffectiveYears(StringUtil.isEmpty(cells[7]) ? 0 : Double.parseDouble(cells[7]));
            entities.add(entity);
        }
        return entities;
    }

    public static byte[] tinyFileRead(File file) throws IOException {
        // Reads the whole file into memory at once.
        return Files.readAllBytes(file.toPath());
    }

    public static byte[] readFile(String path) throws IOException {
        return tinyFileRead(new File(path));
    }

    public static void writeFile(String path, byte[] content) throws IOException {
        // Creates the file, or truncates an existing one, before writing.
        Files.write(Paths.get(path), content);
    }
}
