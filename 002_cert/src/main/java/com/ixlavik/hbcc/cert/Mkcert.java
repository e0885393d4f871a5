/*
 * Runs an interactive console tool that reads a menu choice from standard input, gathers file
 * paths and parameters through prompt helpers, and passes them to SMCertGen. Choices 0, 1 and 3
 * read a spreadsheet into Entity rows and call a generator once per row. Choice 2 reads a PKCS#10
 * request file, optionally Base64-decoding it, plus a validity in years. Choices 1 and 2 also take
 * an issuer pair of a .cer path and a .pri path in either order, which getPublic and getPrivate
 * sort by suffix. All prompts share one BufferedReader and go through readLine, and each collector
 * loops until its input passes its checks.
 */
package com.ixlavik.hbcc.cert;

import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.cert.gen.SMCertGen;
import com.ixlavik.hbcc.cert.utils.FileUtil;
import com.ixlavik.hbcc.cert.utils.LoggerStarter;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mkcert {

    /**
     * Receives the full stack trace of any exception caught in the menu loop, while the console
     * only shows a short notice.
     */
    private static final Logger log = LoggerFactory.getLogger(Mkcert.class);
    private static final String version = "1.0.0";

    public static void main( String[] args ) throws InterruptedException
    {
        //1.启动日志
        LoggerStarter ls = new LoggerStarter();
        // Logging is started before the first prompt so that a failure in any menu choice can be
        // recorded.
        ls.start();
        // One reader wraps System.in for the whole session and is passed to every collector,
        // because a second BufferedReader on the same stream could buffer ahead and swallow lines
        // meant for the other.
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

        System.out.println(">>>>开始制作国密证书，软件版本:".concat(version).concat(", powered by: 示例工作室")+"<<<<");
        // Each pass shows the menu and handles one choice, and input that matches no case falls
        // through the switch so the menu is shown again.
        while (true){
            System.out.println(">>>>输入数字0,根据xls制作根证书;输入数字1,根据xls制作客户证书或签发证书;输入数字2，根据PKCS10 编码格式CSR制作客户证书或签发证书;输入数字3，制作PKCS10 CSR文件;输入exit退出;帮助请按?");
            try {
                String model = readLine(br);
                switch (model){
                    case ("0"):
                        System.out.println(">>>>根据xls制作根证书");
                        // collectXlspath returns only once the sheet yields at least one row, so
                        // this loop makes at least one generateRootCA call.
                        List<Entity> entities = collectXlspath(br);
                        String outputFolder = collectoutput(br);
                        for (Entity entity:entities){
                            SMCertGen.generateRootCA(entity,outputFolder);
                        }
                        //3. 提示制作完毕
                        System.out.println(">>>>根证书制作成功，输出目录："+outputFolder);
                        break;
                    case ("1"):
                        //收集参数
                        System.out.println(">>>>根据xls制作客户证书或签发证书");
                        entities = collectXlspath(br);
                        // Both issuer paths come from one comma-separated line, and the same pair
                        // is used for every row of the sheet.
                        String[] ppk = collectIsskp(br);
                        outputFolder = collectoutput(br);

                        for (Entity entity:entities){
                            SMCertGen.genCert(entity,getPublic(ppk),getPrivate(ppk),outputFolder);
                        }
                        //3. 提示制作完毕
                        System.out.println(">>>>根据xls制作客户证书或签发证书成功，输出目录："+outputFolder);
                        break;
                    case ("2"):
                        //收集参数
                        System.out.println(">>>>根据PKCS10 编码格式CSR制作客户证书或签发证书，输入根证书CSR文件 绝对路径，并确认有此路径读写权限。");
                        String csr = collectcsr(br);
                        // The CSR path is taken first so that the encoding question can be
                        // answered by reading that file.
                        byte[] cstBytes = collectbase64(br, csr);
                        // Validity in years as a positive number, for example 1.5, passed straight
                        // to genCert along with the request bytes.
                        double ey = collectcey(br);

                        ppk = collectIsskp(br);
                        outputFolder = collectoutput(br);

                        SMCertGen.genCert(cstBytes,ey,getPublic(ppk),getPrivate(ppk),outputFolder);
                        //3. 提示制作完毕
                        System.out.println(">>>>根据PKCS10 编码格式CSR制作客户证书或签发证书成功，输出目录："+outputFolder);
                        break;
                        case ("3"):
                        //收集参数
                        System.out.println(">>>>根据客户xls生成标准PKCS10 CSR。");
                        entities = collectXlspath(br);
                        outputFolder = collectoutput(br);
                        for (Entity entity:entities){
                            SMCertGen.genCSR(entity,outputFolder);
                        }
                        //3. 提示制作完毕
                        System.out.println(">>>>根据PKCS10 编码格式CSR制作客户证书或签发证书成功，输出目录："+outputFolder);
                        break;
                    case ("?"):
                            System.out.println("1. 确保所有输入的文件或路径，对本程序开发读写权限;");
                            System.out.println("2. 非XLS模式制作证书，要求提供的CSR补码对齐格式PKCS10,允许使用base64编码,但不推荐;");
                            System.out.println("3. XLS表格内容不变，与RSA证书表格要求一致;");
                            System.out.println("4. 程序无配置文件，根证书生成同样依赖xls。格式内容不变,制作根证书时，直接按xls格式填写根证书信息即可;");
                            break;
                    case "exit":
                        System.out.println(">>>>系统退出<<<<");
                        System.exit(-1);
                        break;
                }
            } catch (Exception e){
                System.err.println("系统异常，详细信息请查看:hbcc-sm-tools.log");
                log.error(e.getMessage(),e);
            }
        }
    }

    /**
     * 提取公钥Public-Key
     * @param ppk
     * @return
     */
    public static String getPublic(String[] ppk){
        // Everything after the last dot is the suffix, and with no dot lastIndexOf gives -1, so
        // the whole string is compared. Example: for {"ca.pri", "ca.cer"} the suffix is pri, so
        // the second element, ca.cer, is returned.
        String sufix = ppk[0].substring(ppk[0].lastIndexOf(".")+1);
        if(sufix.equalsIgnoreCase("cer")){
            return ppk[0];
        } else {
            return ppk[1];
        }
    }

    /**
     * 提取私钥Private-Key
     * @param ppk
     * @return
     */
    public static String getPrivate(String[] ppk){
        // Mirrors getPublic: if the first path ends in pri it is returned, otherwise the second
        // element is. For {"ca.cer", "ca.pri"} this returns ca.pri.
        String sufix = ppk[0].substring(ppk[0].lastIndexOf(".")+1);
        if(sufix.equalsIgnoreCase("pri")){
            return ppk[0];
        } else {
            return ppk[1];
        }
    }

    /**
     * An xls file is opened in whichever format it holds, binary or xlsx; an xlsx file with
     * XSSFWorkbook. The suffix test ignores case. Any other suffix returns null.
     */
    public static List<Entity> readXls(String xlsFile) throws Exception {
        String sufix = xlsFile.substring(xlsFile.lastIndexOf(".")+1);
        List<Entity> entities = null;
        // The workbook is built and turned into entities inside the try block while the stream is
        // open, and the stream is closed on leaving the block whether or not parsing throws.
        try (InputStream is = new FileInputStream(new File(xlsFile))) {
            if(sufix.equalsIgnoreCase("XLS")){
                entities = FileUtil.dealXLS(WorkbookFactory.create(is));
            } else if(sufix.equalsIgnoreCase("XLSX")){
                entities = FileUtil.dealXLSX(new XSSFWorkbook(is));
            }
        }
        return entities;
    }

    /**
     * 收集 e,csr 年限参数;
     * @param br
     */
    private static double collectcey(BufferedReader br) throws IOException {
        System.out.println("-----为此CSR颁发几年证书?（输入有效数字支持>=0的有理数）-------");
        double ey = 0.00D;
        // This repeats while the number is zero or negative; a non-numeric entry is asked again.
        do {
            try {
                // A parse failure leaves ey at its previous value, which is still zero or
                // negative, so the loop asks again.
                ey = Double.valueOf(readLine(br));
                if (ey <= 0) {
                    System.err.println("-----输入有效数字，支持>0的有理数）-------");
                }
            } catch (NumberFormatException e){
                System.err.println("-----输入有效数字，支持>0的有理数）-------");
            }
        } while (ey <= 0);
        return ey;
    }

    /**
     * 判断csr是否base64 if need：decode
     * @param br
     * @param csrf
     * @return
     * @throws IOException
     */
    private static byte[] collectbase64(BufferedReader br, final String csrf) throws IOException {
        byte[] cstBytes = null;
        String base64 = "";

        System.out.println("-----此CSR是否base64编码过(以记事本打开是否可读)?Y/N-------");
        do {
            base64 = readLine(br);
            // Y and N are accepted in either case, and anything else, including an empty line, is
            // asked again before any file is read.
            if(!StringUtil.isEmpty(base64) && (base64.equalsIgnoreCase("Y") || base64.equalsIgnoreCase("N"))){

                if(base64.equalsIgnoreCase("Y")){
                    // With Y the file is read as text and Base64-decoded; with N its raw bytes are
                    // used as they stand.
                    cstBytes = Base64.decode(FileUtil.tinyFileRead(new File(csrf)));
                } else {
                    cstBytes = FileUtil.readFile(csrf);
                }
            } else {
                System.err.println("-----无效输入，重输！Y/N-------");
                continue;
            }
            // A null result repeats the Y/N question for the same path, without asking for the
            // path again. Exceptions from reading or decoding are not caught here and reach the
            // handler in main.
            if(cstBytes == null){
                System.err.println("-----PKCS10 CSR无效-------");
            } else {
                break;
            }
        } while (true);
        return cstBytes;
    }

    /**
     * 收集csr 参数
     * @param br
     * @return
     * @throws IOException
     */
    private static String collectcsr(BufferedReader br) throws IOException {
        String csr = "";
        System.out.println("-----输入PKCS10  CSR文件绝对路径，请确认有此路径读写权限-------");
        do {
            csr = readLine(br);
            // Only emptiness is checked here, and the path is first opened when collectbase64
            // reads it.
            if(!StringUtil.isEmpty(csr)){
                break;
            } else {
                System.err.println("-----无效输入，重输！-------");
            }
        } while (true);
        return csr;
    }

    /**
     * 收集签发者公私钥参数 isskp
     * @param br
     * @return
     */
    private static String[] collectIsskp(BufferedReader br) throws IOException {
        String[] ppk = null;
        System.out.println("-----输入该批证书使用的签发证书公私钥绝对路径，以英文逗号隔开，确认有读写权限-------");
        do {
            ppk = readLine(br).split(",");
            // The length test comes first so getPublic and getPrivate, which read ppk[1], never
            // index a one-element array. Example: "ca.cer,ca.pri" passes, while "ca.cer,ca.cer"
            // fails because getPrivate then returns the second .cer.
            if(ppk.length != 2 || !getPublic(ppk).toLowerCase().endsWith(".cer") || !getPrivate(ppk).toLowerCase().endsWith(".pri")){
                System.err.println("-----签发证书无效，证书后缀cer、私钥后缀pri-------");
            } else {
                break;
            }
        } while (true);
        return ppk;
    }

    private static String collectoutput(BufferedReader br) throws IOException {
        String outputFolder = "";
        System.out.println("-----输入输出文件夹绝对路径，请确认有此路径读写权限-------");
        do {
            outputFolder = readLine(br);
            //--------------------------收集齐全
            if(!StringUtil.isEmpty(outputFolder)){
                break;
            } else {
                System.err.println("-----输入证书CSR XLS 绝对路径，支持xls、xlsx格式,重输！-------");
            }
        } while (true);
        return outputFolder;
    }

    /**
     * 获取生成证书的信息xls
     * @param br
     * @throws IOException
     */
    private static List<Entity> collectXlspath(final BufferedReader br) throws IOException {
        String xlsPath = "";
        List<Entity> entities = null;
        System.out.println("-----输入CSR XLS 绝对路径(请参考压缩包证CSR_SAMPLE。XLSX)，并确认有此路径读写权限-------");
        do {
            xlsPath = readLine(br);
            //读取xls
            if(StringUtil.isEmpty(xlsPath)){
                System.err.println("-----输入证书CSR XLS 绝对路径，支持xls、xlsx格式,重输！-------");
                continue;
            }
            // The suffix is checked before opening, so only xls or xlsx names, in any case, reach
            // readXls.
            String sufix = xlsPath.substring(xlsPath.lastIndexOf(".")+1);
                if(!sufix.equalsIgnoreCase("XLS") && !sufix.equalsIgnoreCase("XLSX")){
                    System.err.println("-----输入证书CSR XLS 绝对路径，支持xls、xlsx格式,重输！-------");
                    continue;
                }
            // Any failure to open or parse the workbook leads to a new prompt instead of
            // propagating to main.
            try {
                entities = readXls(xlsPath);
            } catch (Exception e){
                System.err.println("-----输入文件格式或者文件内容或格式不正确,重输！------");
                continue;
            }
            // A null result or an empty list is refused as well, so callers always get at least
            // one row.
            if(entities != null && !entities.isEmpty()){
                break;
            } else {
                System.err.println("-----输入文件格式或者文件内容或格式不正确,重输！------");
            }

        } while(true);

        return entities;
    }

    /**
     * Every prompt reads through here, so typing exit, in any case and at any prompt, or the end
     * of input, ends the program with status -1.
     */
    private static String readLine(BufferedReader br) throws IOException {
        String tmp = br.readLine();
        // br.readLine returns null once standard input is closed, and treating that as exit keeps
        // the prompt loops from retrying on input that can no longer change.
        if(tmp == null || "exit".equalsIgnoreCase(tmp)){
            System.out.println(">>>>系统退出<<<<");
            System.exit(-1);
        }
        return tmp;
    }
}
